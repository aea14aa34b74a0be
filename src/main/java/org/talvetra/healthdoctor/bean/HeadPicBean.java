/*
 * Carries the head picture value returned after an avatar is uploaded or deleted.
 */
package org.talvetra.healthdoctor.bean;

import java.io.Serializable;

/**
 * 用处: 上传和删除头像返回头像Service信息
 */
public class HeadPicBean implements Serializable {
    public String headpic;
}
