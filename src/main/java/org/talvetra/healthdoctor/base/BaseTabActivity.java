/*
 * Host screen with four tabbed pages in a ViewPager that stays in step with a bottom tab bar and
 * four fading indicator views. onCreate builds the bar, fills the fragment list through
 * loadFragments and wires the pager, the bar and the indicators to each other. Subclass layouts go
 * into a title container through the overridden setContentView. A subclass hears about page
 * changes through selectTab. The activity listens on the default EventBus between onStart and
 * onStop for badge events.
 */
package org.talvetra.healthdoctor.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import me.majiajie.pagerbottomtabstrip.Controller;
import me.majiajie.pagerbottomtabstrip.PagerBottomTabLayout;
import me.majiajie.pagerbottomtabstrip.listener.TabSelectedListener;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.eventdefine.BadgeEvent;
import org.talvetra.healthdoctor.utils.LogUtils2;
import org.talvetra.healthdoctor.widget.ChangeColorIconWithTextView;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("NewApi")
public abstract class BaseTabActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private PagerBottomTabLayout mPagerBottomTabLayout;

    public Controller bottomBarController;

    public ViewPager viewPager;

    public ChangeColorIconWithTextView firstIndicator;

    List<Fragment> fragments = new ArrayList<>();

    private ActionBar actionBar;

    private FragmentPagerAdapter adapter;

    private String[] fragmentTitles = {"First Fragment!", "Second Fragment!",
            "Third Fragment!", "Fourth Fragment!"};

    public List<ChangeColorIconWithTextView> indicators = new ArrayList<>();

    private rx.subscriptions.CompositeSubscription subscription;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls the parent's version directly because this class overrides setContentView to add
        // into titleParent, which does not exist yet.
        super.setContentView(R.layout.base_tab_layout);

        mPagerBottomTabLayout = (PagerBottomTabLayout) findViewById(R.id.tab);
        // Tab order gives the indexes used everywhere else: 0 workbench, 1 patients, 2 messages, 3
        // me.
        bottomBarController=mPagerBottomTabLayout.builder()
                .addTab(R.drawable.com_tab_ic_home_normal,R.drawable.com_tab_ic_work_selected,"工作台")
                .addTab(R.drawable.com_tab_ic_patient_normal,R.drawable.com_tab_ic_sick_selected,"患者")
                .addTab(R.drawable.com_tab_ic_massage_normal,R.drawable.com_tab_ic_massage_selected,"消息")
                .addTab(R.drawable.com_tab_ic_me_normal,R.drawable.com_tab_ic_me_selected,"我的")
                .build();

        bottomBarController.addTabSelectedListener(new TabSelectedListener() {
            @Override
            public final void onTabSelected(int index) {
                viewPager.setCurrentItem(index,false);
                // Opening the messages tab, index 2, clears its new-message mark.
                if(index==2){
                    bottomBarController.setNewMessageIndicator(false);
                }
            }
        });

        titleParent = (ViewGroup) findViewById(R.id.title_activity_parent);


        badgeText = (TextView) findViewById(R.id.to_show_badge);


        // Uses reflection to make the shared ViewConfiguration report no hardware menu key. Any
        // failure is printed and ignored, and the screen still loads.
        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            menuKeyField.setAccessible(true);
            menuKeyField.setBoolean(config, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        viewPager = (ViewPager) this.findViewById(R.id.id_viewpager);

        actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // The subclass fills the list before the adapter is created. The adapter reads the same
        // list object, so its pages and count follow whatever the list holds.
        loadFragments(fragments);

        adapter = new FragmentPagerAdapter(this.getSupportFragmentManager()) {
            @Override
            public final Fragment getItem(int arg0) {
                return fragments.get(arg0);
            }

            @Override
            public final int getCount() {
                return fragments.size();
            }
        };


        ChangeColorIconWithTextView one = (ChangeColorIconWithTextView) this
                .findViewById(R.id.id_indicator_one);
        ChangeColorIconWithTextView two = (ChangeColorIconWithTextView) this
                .findViewById(R.id.id_indicator_two);
        firstIndicator = (ChangeColorIconWithTextView) this.findViewById(R.id.id_indicator_three);
        ChangeColorIconWithTextView four = (ChangeColorIconWithTextView) this.findViewById(R.id.id_indicator_four);

        // The indicators are added in page order, so indicators.get(i) belongs to page i in
        // onPageScrolled, onClick and selectLastTab.
        indicators.add(one);
        indicators.add(two);
        indicators.add(firstIndicator);
        indicators.add(four);

        one.setOnClickListener(this);
        two.setOnClickListener(this);
        firstIndicator.setOnClickListener(this);
        four.setOnClickListener(this);

        // Only the first indicator starts lit, which matches page 0, the pager's first page.
        one.setIconAlpha(1.0f);

        viewPager.setAdapter(adapter);
        // A limit of 3 keeps the pages on each side of the current one alive, so with four pages
        // no fragment view is torn down when switching pages.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setOnPageChangeListener(this);

    }

    private TextView badgeText;

    private ViewGroup titleParent;

    /**
     * Adds the inflated layout into titleParent, so subclasses must call this only after this
     * class's onCreate has set that field.
     */
    @Override
    public void setContentView(int layoutResID) {
        titleParent.addView(LayoutInflater.from(this).inflate(layoutResID, null));
    }


    /**
     * Informs the subclass and then moves the bottom bar to the same index, which keeps the bar in
     * step after a swipe.
     */
    public void onPageSelected(int position) {
        selectTab(position);
        bottomBarController.selectTab(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        // A non-zero offset means the pager is between page position and page position + 1, so the
        // neighbour always exists. Example: position 1 and offset 0.3 give indicator 1 an alpha of
        // 0.7 and indicator 2 an alpha of 0.3.
        if (positionOffset > 0) {
            ChangeColorIconWithTextView left = indicators.get(position);
            ChangeColorIconWithTextView right = indicators.get(position + 1);

            left.setIconAlpha(1 - positionOffset);
            right.setIconAlpha(positionOffset);
        }

    }

    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 点击Indicator时触发
     */
    @Override
    public void onClick(View v) {
        // All indicators are dimmed first, so only the tapped one ends up lit. Switching pages
        // without animation skips the scroll callbacks that would otherwise fade the icons.
        this.resetIndicators();

        switch (v.getId()) {
            case R.id.id_indicator_one:
                indicators.get(0).setIconAlpha(1.0f);
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.id_indicator_two:
                indicators.get(1).setIconAlpha(1.0f);
                viewPager.setCurrentItem(1, false);
                break;

            case R.id.id_indicator_three:
                indicators.get(2).setIconAlpha(1.0f);
                viewPager.setCurrentItem(2, false);
                break;

            case R.id.id_indicator_four:
                indicators.get(3).setIconAlpha(1.0f);
                viewPager.setCurrentItem(3, false);
                break;


            default:
                break;

        }
    }

    private void resetIndicators() {
        for (int i = 0; i < indicators.size(); i++) {
            indicators.get(i).setIconAlpha(0);
        }

    }

    public abstract void selectTab(int position);

    /**
     * Moves straight to page 3, the last tab, with the same dim-then-light steps as a tap.
     */
    protected final void selectLastTab() {
        resetIndicators();
        indicators.get(3).setIconAlpha(1.0f);
        viewPager.setCurrentItem(3, false);
    }

    /**
     * The returned int is ignored by onCreate; only the filled list matters.
     */
    protected abstract int loadFragments(List<Fragment> pagers);


    @Override
    protected void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so badge events reach this screen only
        // while it is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscription != null)
            subscription.unsubscribe();

    }



    @Override
    protected void onResume() {
        super.onResume();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Object event) {
        if (event instanceof BadgeEvent) {
            LogUtils2.log(tag, "onEventMainThread", Thread.currentThread().getId(), event);
            BadgeEvent eventBus = (BadgeEvent) event;

            // module 1 / command 2: badge refresh request
            if (eventBus.module == 1 && eventBus.commandId == 2) {
                LogUtils2.log(tag, "Begin to reset Badges");
                resetBadges();
            }
        }
    }


    private void resetBadges() {
        LogUtils2.log(tag, "resetBadges()");
    }




}
