package org.talvetra.healthdoctor.domainbean;

import java.io.Serializable;

/**
 * Reply of doctorTuwen/set_unread.do and doctorTuwen/cancel.do; the callers read nothing from it.
 */
public class YunXinTeamInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;

}
