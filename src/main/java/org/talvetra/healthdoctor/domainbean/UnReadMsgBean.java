package org.talvetra.healthdoctor.domainbean;

import java.io.Serializable;
import java.util.List;
import org.talvetra.healthdoctor.data.database.bean.UnreadMes;

/**
 * Reply of doctor/get_unread.do and doctor/get_unread_v2.do: the picture-and-text consultations.
 */
public class UnReadMsgBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public List<UnreadMes> unreadMes;

}
