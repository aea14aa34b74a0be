/*
 * Carries a token and a list of record ids for one request, on top of the BaseBean status fields.
 * toString ends with BaseBean's own text.
 */
package org.talvetra.healthdoctor.domainbean;

import java.io.Serializable;

public class PermissionRecordBean extends BaseBean implements Serializable {


    /**
     * token : string
     * recordids : string
     */
    //记录ids 以逗号分隔
    private String recordids;

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRecordids() {
        return recordids;
    }

    /**
     * All ids travel in one string; for example, ids 12, 15 and 20 are set as "12,15,20". The bean
     * neither splits nor checks them.
     */
    public void setRecordids(String recordids) {
        this.recordids = recordids;
    }

    @Override
    public String toString() {
        return "PermissionRecordBean{" +
                "token='" + token + '\'' +
                ", recordids='" + recordids + '\'' +
                "} " + super.toString();
    }
}
