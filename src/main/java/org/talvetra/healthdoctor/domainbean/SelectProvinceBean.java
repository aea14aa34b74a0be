/*
 * Wraps a public list of ProvinceBean entries under the name cityList, matching RegisterBean's
 * cityList.
 */
package org.talvetra.healthdoctor.domainbean;

import java.util.List;

public class SelectProvinceBean {
    public List<ProvinceBean> cityList;
}
