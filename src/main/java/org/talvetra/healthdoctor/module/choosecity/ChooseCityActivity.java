/*
 * Runs a drill-down area picker that shows one screen per level, each listing areas loaded by
 * ChooseCityPresenter; tapping a row moves to the next level. Each instance registers with
 * EventBus and with ActivityCollector under the "choosecity" tag, so every open level receives
 * each row event. Only the screen whose cityType equals the event level acts on it, and that
 * screen then cancels further delivery. A level-2 or level-3 pick starts a new instance with the
 * next type, the chosen area id and the ChooseCityEvent built so far; a level-4 pick completes the
 * event, reposts it as level 5 and finishes every tagged screen.
 */
package org.talvetra.healthdoctor.module.choosecity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.briroro.healthdoctor.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.base.ActivityCollector;
import org.talvetra.healthdoctor.bean.AreaBean;
import org.talvetra.healthdoctor.eventdefine.ChooseCityEvent;
import org.talvetra.healthdoctor.injection.AppComponentImpl;
import org.talvetra.healthdoctor.injection.AppModule;
import org.talvetra.healthdoctor.utils.LogUtils2;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChooseCityActivity extends BaseActivity implements ChooseCityContract.ChooseCityView {

    @Inject
    ChooseCityPresenter presenter3;
    private ChooseCityAdapter adapter;
    /**
     * The level this screen lists and reacts to: 2, 3 or 4 from the "type" extra, defaulting to 2.
     */
    private int cityType;
    /**
     * Selection accumulated across levels: replaced by the tapped event at level 2, then filled in
     * at levels 3 and 4 before being handed to the next screen.
     */
    private ChooseCityEvent cityEvent;
    @BindView(R.id.rv_choose_city)
    RecyclerView rvChooseCity;

    @OnClick(R.id.iv_back_tb)
    public void onClick() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector collector = ActivityCollector.getInstance();
        // The set is created on first use so the first picker screen can register; later screens
        // add to the same set, which finishActivities closes together.
        Set<Activity> activities = collector.activitiesByTag.get("choosecity");
        if (activities == null) {
            activities = new HashSet<>();
            collector.activitiesByTag.put("choosecity", activities);
        }
        activities.add(this);

        // Registering here lets this screen receive the adapter's row events; onDestroy undoes
        // both this and the collector registration.
        EventBus.getDefault().register(this);

        cityType = getIntent().getIntExtra("type", 2);
        int areaId = getIntent().getIntExtra("areaId", 0);
        cityEvent = getIntent().getParcelableExtra("cityevent");
        LogUtils2.log(className, "type areaId", cityType + "|" + areaId);
        adapter = new ChooseCityAdapter(this);
        rvChooseCity.setAdapter(adapter);
        rvChooseCity.setLayoutManager(new LinearLayoutManager(this));
        // Type 2 loads with an empty id, and types 3 and 4 load the children of areaId; any other
        // type loads nothing, so the list stays empty. presenter3 must already be injected and
        // attached (initView2) and rvChooseCity bound, because both are used here.
        switch (cityType) {
            case 2:
                presenter3.loadCities("");
                break;
            case 3:
                presenter3.loadCities(String.valueOf(areaId));
                break;
            case 4:
                presenter3.loadCities(String.valueOf(areaId));
                break;
            default:
                break;
        }

    }


    @Override
    protected final int getLayoutId() {
        return R.layout.activity_choose_city;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        Set<Activity> activities = ActivityCollector.getInstance().activitiesByTag.get("choosecity");
        if (activities != null) {
            activities.remove(this);
        }
    }

    @Override
    protected final void initView2() {
        super.initView2();
        // Builds a component for this screen and fills presenter3; attaching gives the presenter
        // this view, so loaded lists reach showCities.
        AppComponentImpl.builder()
                .setModule(new AppModule(this))
                .build()
                .inject(this);
        if (presenter3 != null)
            presenter3.attachView(this);
    }

    @Override
    public final void showCities(final ArrayList<AreaBean> cities) {
        // Replaces the adapter's list in place, then redraws every row.
        adapter.cities.clear();
        adapter.cities.addAll(cities);
        adapter.notifyDataSetChanged();
    }

    /**
     * POSTING is required because EventBus only allows cancelEventDelivery from a subscriber
     * running in that mode. Priority 1 runs these screens before default-priority subscribers, so
     * a row event can be stopped before it reaches them.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, priority = 1)
    public void clickCityItem(ChooseCityEvent event) {
        // Example: with screens of type 2, 3 and 4 open, a tapped level-4 row reaches all three,
        // but only the type-4 screen passes this check.
        if (event.level == cityType) {
            switch (event.level) {
                case 2:
                    cityEvent = event;
                    Intent intent = new Intent(ChooseCityActivity.this, ChooseCityActivity.class);
                    // Example: picking a level-2 area with areaId 11 opens a type-3 screen that
                    // loads the children of 11 and carries this event forward.
                    intent.putExtra("type", 3);
                    intent.putExtra("areaId", event.province.areaId);
                    intent.putExtra("cityevent", this.cityEvent);
                    startActivity(intent);
                    break;
                case 3:
                    cityEvent.city = event.city;
                    Intent intent2 = new Intent(ChooseCityActivity.this, ChooseCityActivity.class);
                    intent2.putExtra("type", 4);
                    intent2.putExtra("areaId", event.city.areaId);
                    intent2.putExtra("cityevent", cityEvent);
                    startActivity(intent2);
                    break;
                case 4:
                    cityEvent.district = event.district;
                    // Level 5 matches no picker's cityType, so no picker cancels the reposted
                    // event and it reaches the other subscribers.
                    cityEvent.level = 5;
                    //返回上一级activity
                    EventBus.getDefault().post(cityEvent);
                    // Closes the whole chain, including this screen, after the result is posted.
                    ActivityCollector.getInstance().finishActivities("choosecity");
                    break;
                default:
                    break;
            }
            // Only a screen whose level matched cancels, so lower-priority subscribers never see a
            // row event that was handled.
            EventBus.getDefault().cancelEventDelivery(event);
        }
    }
}
