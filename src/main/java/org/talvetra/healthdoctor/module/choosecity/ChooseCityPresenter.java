package org.talvetra.healthdoctor.module.choosecity;

import com.briroro.healthdoctor.common.base.BasePresenter;
import com.briroro.healthdoctor.common.base.NewBaseSubscriber;

import java.util.ArrayList;

import org.talvetra.healthdoctor.api.DoctorApi;
import org.talvetra.healthdoctor.bean.AreaBean;
import org.talvetra.healthdoctor.module.AppStarts;

public final class ChooseCityPresenter extends BasePresenter<ChooseCityContract.ChooseCityView> {

    private CityModel model;

    public ChooseCityPresenter() {
        model = new CityModel();
    }

    /**
     * The activity passes an empty areaId for level 2 and the parent's id for levels 3 and 4.
     */
    public void loadCities(String areaId) {
        // Progress is hidden only on success, along with showing the list.
        view.showProgressWithMessage("加载中");
        final ChooseCityContract.CityListCallback callback = new ChooseCityContract.CityListCallback() {
            @Override
            public void onCitiesLoaded(ArrayList<AreaBean> cities) {
                view.hideProgress();
                view.showCities(cities);
            }
        };

        rx.c_2<ArrayList<AreaBean>> observable = DoctorApi.getInstance().getCityList(areaId)
                .a(rx.a.b.a_2.a())
                .b(rx.g.a_2.a())
                .c(rx.g.a_2.a());
        // Built with the application context rather than the view.
        rx.c_2.a(new NewBaseSubscriber<ArrayList<AreaBean>>(AppStarts.getContext()) {
            @Override
            public void onSuccess(ArrayList<AreaBean> cities) {
                callback.onCitiesLoaded(cities);
            }

            @Override
            public void onFailure() {
            }
        }, observable);
    }
}
