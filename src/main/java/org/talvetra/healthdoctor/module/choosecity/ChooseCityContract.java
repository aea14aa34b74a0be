/*
 * Defines the callback the presenter uses for a loaded list and the view contract, showCities,
 * that ChooseCityActivity implements.
 */
package org.talvetra.healthdoctor.module.choosecity;

import java.util.ArrayList;

import com.briroro.healthdoctor.common.base.BaseView;

import org.talvetra.healthdoctor.bean.AreaBean;

public interface ChooseCityContract {

    interface CityListCallback {
        void onCitiesLoaded(ArrayList<AreaBean> cities);
    }

    interface ChooseCityView extends BaseView {
        void showCities(ArrayList<AreaBean> cities);
    }
}
