package org.talvetra.healthdoctor.data.database.bean;

import java.io.Serializable;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A team that has unread IM messages (the red point on the consult list).
 */
@Table(name = "PriDocPoint")
public class PriDocPointBean implements Serializable {
    private static final long serialVersionUID = 1L;

    @Column(name = "id", isId = true, autoGen = true)
    private int id;

    /** One row per team: IncomingMessageObserver saves only when findByTeamId finds none. */
    @Column(name = "teamId")
    private String teamId;

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

}
