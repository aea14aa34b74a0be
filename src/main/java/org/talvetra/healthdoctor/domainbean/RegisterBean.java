/*
 * Extends UserBean with registration data: a phone type, a temporary token, and lists of provinces
 * and hospitals to choose from. toString prints the temporary token and both lists, then
 * UserBean's own text; phoneType is not part of that output.
 */
package org.talvetra.healthdoctor.domainbean;

import java.io.Serializable;
import org.talvetra.healthdoctor.bean.UserBean;
import java.util.List;

public class RegisterBean extends UserBean implements Serializable{

    /**
     * temptoken : string
     * cityList : [{"cityId":0,"cityName":"省/直辖市名称"}]
     * hosList : [{"hospitalId":0,"hospitalName":"医院名称"}]
     */
    private String phoneType;
    private String temptoken;
    /**
     * cityList uses ProvinceBean as its element type, the same as SelectProvinceBean.cityList.
     * hosList uses HospitalBean, as SelecHospitalBean.hosList does.
     */
    private List<ProvinceBean> cityList;
    private List<HospitalBean> hosList;

    /**
     * The accessors are spelled getphoneType and setphoneType with a lowercase p, so callers must
     * use exactly these names.
     */
    public String getphoneType() {
        return phoneType;
    }

    public void setphoneType(String phoneType) {
        this.phoneType = phoneType;
    }


    public String getTemptoken() {
        return temptoken;
    }

    public void setTemptoken(String temptoken) {
        this.temptoken = temptoken;
    }

    public List<ProvinceBean> getCityList() {
        return cityList;
    }

    public void setCityList(List<ProvinceBean> cityList) {
        this.cityList = cityList;
    }

    public List<HospitalBean> getHosList() {
        return hosList;
    }

    public void setHosList(List<HospitalBean> hosList) {
        this.hosList = hosList;
    }

    @Override
    public String toString() {
        return "RegisterBean{" +
                "temptoken='" + temptoken + '\'' +
                ", cityList=" + cityList +
                ", hosList=" + hosList +
                "} " + super.toString();
    }
}
