/*
 * Holds one area entry, an id and a display name, as a serializable bean; the accessors are named
 * getCityid/setCityid and getCname/setCname, not after the fields.
 */
package org.talvetra.healthdoctor.domainbean;

import java.io.Serializable;

/**
 * A province or city of user_info/select_area.do: cityId and cityName.
 */
public class ProvinceBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String cityId;

    private String cityName;

    public String getCityid() {
        return cityId;
    }

    public void setCityid(String cityId) {
        this.cityId = cityId;
    }

    public String getCname() {
        return cityName;
    }

    public void setCname(String cityName) {
        this.cityName = cityName;
    }

}
