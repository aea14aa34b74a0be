/*
 * Loads the area list for a parent id through DoctorApi and passes it to the attached view. The
 * view must be attached before loadCities runs, because progress is shown immediately.
 */
package org.talvetra.healthdoctor.module.choosecity;

import com.briroro.healthdoctor.common.base.BasePresenter;
import com.briroro.healthdoctor.common.base.NewBaseSubscriber;

import android.widget.Toast;

import java.util.ArrayList;

import org.talvetra.healthdoctor.api.DoctorApi;
import org.talvetra.healthdoctor.bean.AreaBean;
import org.talvetra.healthdoctor.module.AppStarts;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class ChooseCityPresenter extends BasePresenter<ChooseCityContract.ChooseCityView> {

    private CityModel model;

    public ChooseCityPresenter() {
        model = new CityModel();
    }

    public void loadCities(String areaId) {
        // Progress is hidden on success, along with showing the list, and on failure.
        view.showProgressWithMessage("加载中");
        final ChooseCityContract.CityListCallback callback = new ChooseCityContract.CityListCallback() {
            @Override
            public void onCitiesLoaded(ArrayList<AreaBean> cities) {
                view.hideProgress();
                view.showCities(cities);
            }
        };

        // The network call subscribes on the io scheduler wherever subscribeOn appears in the
        // chain. observeOn moves results to the main thread, which the view updates and the Toast
        // need.
        Observable<ArrayList<AreaBean>> observable = DoctorApi.getInstance().getCityList(areaId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
        observable.subscribe(new NewBaseSubscriber<ArrayList<AreaBean>>(AppStarts.getContext()) {
            @Override
            public void onSuccess(ArrayList<AreaBean> cities) {
                // Goes through the callback, which both hides progress and shows the list.
                callback.onCitiesLoaded(cities);
            }

            @Override
            public void onFailure() {
                view.hideProgress();
                Toast.makeText(AppStarts.getContext(), "加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
