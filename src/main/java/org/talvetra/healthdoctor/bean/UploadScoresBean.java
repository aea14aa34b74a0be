/*
 * One score to upload, keyed by a score id; the no-argument constructor leaves both fields at zero
 * until they are filled in.
 */
package org.talvetra.healthdoctor.bean;

import java.io.Serializable;

public class UploadScoresBean implements Serializable {
    private static final long serialVersionUID = -7841390715899033364L;
    public int scoreId;//字段描述查询获得
    public int score;//得分

    public UploadScoresBean(int scoreId, int score) {
        this.scoreId = scoreId;
        this.score = score;
    }

    public UploadScoresBean() {
    }

}
