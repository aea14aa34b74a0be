/*
 * Runs the doctor's home screen: a header of counts and a paged, pull-to-refresh feed of recent
 * news items. A HomePagePresenter, built in initViews, loads the data and calls back into
 * showHomePageStats and showOperateNews. The shared pageNumber field decides whether a result
 * replaces the feed (page 1) or is appended to it. Refresh gestures, load-more,
 * RefreshHomePageEvent posts and returning results all reset or advance pageNumber before asking
 * the presenter to load. Header values and the shown list are kept in fields so they can be saved
 * to the Bundle and shown again when the view is recreated.
 */
package org.talvetra.healthdoctor.module.homepage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.briroro.healthdoctor.common.base.ErrorHandlingSubscriber;
import com.briroro.healthdoctor.common.base.BaseLazyFragment;
import com.briroro.healthdoctor.common.data.DataManager;
import com.briroro.healthdoctor.common.messaging.AppUpdater;
import com.xxxrecylcerview.XXXRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.api.DoctorApi;
import org.talvetra.healthdoctor.bean.OperateNews;
import org.talvetra.healthdoctor.bean.PhoneMessageBean;
import org.talvetra.healthdoctor.eventdefine.BadgeEvent;
import org.talvetra.healthdoctor.eventdefine.RefreshHomePageEvent;
import org.talvetra.healthdoctor.module.homepage.adapter.HomePageAdapter;
import org.talvetra.healthdoctor.module.homepage.contract.HomePageContract;
import org.talvetra.healthdoctor.module.homepage.presenter.HomePagePresenter;
import org.talvetra.healthdoctor.module.patient.PatientPersonalActivity;
import org.talvetra.healthdoctor.module.patientcase.InputPatientDataActivity;
import org.talvetra.healthdoctor.module.personal.CodeActivity;
import org.talvetra.healthdoctor.module.referral.view.AddReferralActivity;
import org.talvetra.healthdoctor.module.todo.CheckTelephoneInquiryActivity;
import org.talvetra.healthdoctor.module.todo.TodoActivity;
import org.talvetra.healthdoctor.utils.DateFormatUtil;
import org.talvetra.healthdoctor.utils.LogUtil;
import org.talvetra.healthdoctor.utils.LogUtils2;
import org.talvetra.healthdoctor.widget.VSwipeRefreshLayout;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 首页，懒加载并集成XXXRecyclerView
 */

public class HomePageFragmentLazy extends BaseLazyFragment implements HomePageContract.HomePageView {
    @BindView(R.id.home_page_txt_current_month_patient) TextView mCurrentPatientTxt;
    @BindView(R.id.home_page_txt_my_patient_count) TextView mAllPaitentTxt;
    @BindView(R.id.home_page_txt_name) TextView mNameTxt;
    @BindView(R.id.home_page_recycler) XXXRecyclerView mRvLatestNews;
    @BindView(R.id.home_page_txt_unread_message) TextView mUnreadMessageTxt;
    @BindView(R.id.home_page_txt_point) TextView mPointTxt;
    @BindView(R.id.home_page_txt_to_do_list_count) TextView mToDoListCountTxt;
    @BindView(R.id.refresh) VSwipeRefreshLayout mRefresh;
    @BindView(R.id.home_page_ll_to_do_list) LinearLayout mTodoListLL;
    @BindView(R.id.empty) TextView mEmpty;
    private HomePageAdapter adapter;
    /**
     * Starts as the ArrayList created in onViewInflated; after a non-empty showOperateNews it
     * points at the adapter's own list, so a state save captures every page shown.
     */
    private List<OperateNews> newsList;

    /**
     * These five strings hold the last values passed to showHomePageStats, so onSaveInstanceState
     * can store them.
     */
    private String doctorName;
    private String patientCount;
    private String unreadMessageCount;
    private String todoListCount;
    private String followUpCount;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The keys written here must match those read back in onViewInflated.
        outState.putSerializable("list_data", (Serializable) newsList);
        outState.putString("name", doctorName);
        outState.putString("followup_count", followUpCount);
        outState.putString("patient_count", patientCount);
        outState.putString("todo_list_count", todoListCount);
        outState.putString("unreadmessage", unreadMessageCount);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 注册为事件订阅者
        EventBus.getDefault().register(this);
        //  检查更新
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != presenter) {
                    HomePagePresenter homePagePresenter = presenter;
                    new AppUpdater((Activity) homePagePresenter.context).checkUpdate();
                }
            }
        }, 5000);
    }

    @Override protected int getLayoutId() {
        return R.layout.fragment_home_page;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The presenter is only created while attached to an activity; otherwise it stays null
        // until onActivityResult creates one.
        if (getActivity() != null) {
            presenter = new HomePagePresenter(getActivity());
        }
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    /**
     * A 1-based page index: 1 makes showOperateNews replace the feed, and any higher value makes
     * it append.
     */
    int pageNumber = 1;
    HomePagePresenter presenter;

    @Override
    protected void onViewInflated(LayoutInflater inflater, View view, Bundle savedInstanceState) {
        super.onViewInflated(inflater, view, savedInstanceState);

        newsList = new ArrayList<>();
        mRefresh.setColorSchemeResources(R.color.app_theme_color);
        adapter = new HomePageAdapter(newsList, getContext());
        mRvLatestNews.setLoadable(true);

        LinearLayoutManager model = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRvLatestNews.setLayoutManager(model);
        mRvLatestNews.setAdapter(adapter);
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 before loading makes the answer replace the feed instead of
                // adding to it.
                pageNumber = 1;
                mRefresh.setRefreshing(true);
                presenter.loadOperateNews(pageNumber);
                presenter.loadHomePage();
            }
        });
        adapter.listener = new HomePageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final OperateNews news) {
                // 电话问诊消息
                if (news.messageType == 20) {
                    // Fetches the record's details on the io scheduler and delivers them on the
                    // main thread, where the activity can be started.
                    Observable<PhoneMessageBean> observable = DoctorApi.getInstance()
                            .getPhoneMessage(news.recordId + "")
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .unsubscribeOn(Schedulers.io());

                    observable.subscribe(new ErrorHandlingSubscriber<PhoneMessageBean>(getActivity()) {
                        @Override
                        public void onSuccess(PhoneMessageBean phoneMessageBean) {
                            final PhoneMessageBean bean = phoneMessageBean;
                            Intent intent = new Intent(getActivity(), CheckTelephoneInquiryActivity.class);
                            Bundle patintData = new Bundle();
                            patintData.putString("recordid", "" + news.recordId);
                            patintData.putString("patientName", bean.patientName);
                            patintData.putString("patientId", bean.patientId);
                            patintData.putString("type", "1");
                            patintData.putString("status", bean.currentStatus);
                            patintData.putString("patientDescript", bean.patientDescript);
                            patintData.putInt("position", 0);
                            patintData.putSerializable("pic", (Serializable) bean.pics);

                            // uploadTime must parse as a long; if it does not, the failure is only
                            // logged and the "time" key is left out.
                            try {
                                patintData.putString("time", DateFormatUtil.formatDateTime(Long.parseLong(bean.uploadTime)));
                                Log.e("TodoActivity", bean.uploadTime);
                            } catch (Exception e) {
                                Log.e("TodoActivity", e.getMessage());
                            }
                            intent.putExtra("patintData", patintData);
                            try {
                                // The "uploadTime" key carries the formatted dialTime; a parse
                                // failure just leaves the key out.
                                patintData.putString("uploadTime", DateFormatUtil.formatDateTime(Long.parseLong(bean.dialTime)));
                            } catch (Exception e) {
                                Log.e("TodoActivity", e.getMessage());
                            }
                            startActivity(intent);
                        }

                        // On failure no screen is opened.
                        @Override
                        public void onFailure() {

                        }
                    });
                } else {
                    // All other message types open the patient's profile by patientId.
                    PatientPersonalActivity.start(getActivity(), news.patientId);
                }
            }
        };

        mRvLatestNews.setOnLoadMoreListener(new XXXRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request, so the result arrives with pageNumber >
                // 1 and is appended.
                pageNumber++;
                presenter.loadOperateNews(pageNumber);
            }
        });

        // On recreation the saved header and list are shown directly. pageNumber is still 1 here,
        // so the restored list replaces the adapter's contents.
        if (savedInstanceState != null) {
            doctorName = savedInstanceState.getString("name");
            followUpCount = savedInstanceState.getString("followup_count");
            todoListCount = savedInstanceState.getString("todo_list_count");
            unreadMessageCount = savedInstanceState.getString("unreadmessage");

            newsList = (List<OperateNews>) savedInstanceState.getSerializable("list_data");
            patientCount = savedInstanceState.getString("patient_count");

            showHomePageStats(doctorName, patientCount, unreadMessageCount, todoListCount, followUpCount);
            showOperateNews(newsList);
        }
    }

    @Override
    public void showHomePageStats(String name, String patientCount, String unreadMessageCount, String todoListCount, String followUpCount) {
        try {
            this.doctorName = name;
            this.patientCount = patientCount;
            this.unreadMessageCount = unreadMessageCount;
            this.todoListCount = todoListCount;
            this.followUpCount = followUpCount;

            mNameTxt.setText(name);
            mAllPaitentTxt.setText(patientCount);
            mPointTxt.setText(todoListCount);
            mUnreadMessageTxt.setText(unreadMessageCount);
            mCurrentPatientTxt.setText(followUpCount);
        } catch (Exception e) {
            LogUtil.error(className, "数据强转异常！");
        }
    }

    @Override
    public void showOperateNews(List<OperateNews> newList) {
        // Both the pull-to-refresh spinner and the load-more footer are stopped whatever the
        // result is.
        mRefresh.setRefreshing(false);
        mRvLatestNews.loadMoreComplete();
        // The empty view is shown only when the new page and the current feed are both empty. For
        // example, if page 3 returns 0 items while 20 are shown, the else branch appends nothing
        // and the 20 items stay. A page-1 answer with 0 items while items are shown clears the
        // feed and leaves the empty list visible.
        if ((newList.size() == 0) && adapter.newsList.size() == 0) {
            mRvLatestNews.setVisibility(View.GONE);
            mEmpty.setVisibility(View.VISIBLE);
            Toast.makeText(context, "暂无最新动态", Toast.LENGTH_SHORT).show();
        } else {
            if (pageNumber == 1) {
                adapter.newsList.clear();
                adapter.newsList.addAll(newList);
                adapter.notifyDataSetChanged();
            } else {
                adapter.newsList.addAll(newList);
                adapter.notifyDataSetChanged();
            }
            mRvLatestNews.setVisibility(View.VISIBLE);
            mEmpty.setVisibility(View.GONE);
            // From here on newsList aliases the adapter's list, so later saves include all
            // appended pages.
            newsList = adapter.newsList;
        }
    }

    /**
     * Detaches the presenter and undoes the EventBus register made in onCreate.
     */
    @Override public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        // 取消事件订阅
        EventBus.getDefault().unregister(this);
    }

    /**
     * 跳转界面 - 添加病人
     */
    @OnClick(R.id.home_page_iv_add_patient)
    public void addPatient(View view) {
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), InputPatientDataActivity.class); // 添加病人
            // Request code 1002 is matched in onActivityResult, which reloads the stats and the
            // first page.
            startActivityForResult(intent, 1002);
            // 切换动画
            getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
    }

    @OnClick(R.id.iv_referral_homepage)
    public void addFollowUp(View v) {
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), AddReferralActivity.class);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
    }

    /**
     * 跳转界面 - 待办
     */
    @OnClick(R.id.home_page_ll_to_do_list)
    public void todoList(View view) {
        if (getActivity() != null) {
            TodoActivity.start(getActivity());
            // 切换动画
            getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
    }

    /**
     * 跳转界面 - 条形码和个人二维码
     */
    @OnClick(R.id.home_page_rl_qr_code)
    public void qrCode(View view) {
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), CodeActivity.class);
            startActivity(intent);
            // 切换动画
            getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
    }

    /**
     * The parameter type is Object, so every event posted to the default bus arrives here and is
     * sorted with instanceof.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Object event) {
        // 在主线程中显示界面变化
        LogUtils2.trace(className, "onEventMainThread", event);
        if (event instanceof BadgeEvent) {
            BadgeEvent evt = (BadgeEvent) event;
            LogUtils2.trace(className, "onEventMainThread", Thread.currentThread().getId(), evt);
            // Only this module/command pair updates the badge. The count is read from
            // DataManager's messageService, not from the event.
            if (evt.module == 1 && evt.commandId == 2) {
                LogUtil.info(className, "Got New Messages!!!");
                LogUtils2.trace(className, "onEventMainThread", Thread.currentThread().getId());
                mUnreadMessageTxt.setText(String.format("%d",
                        Integer.valueOf(DataManager.getInstance().messageService.unreadCount)));

            }
        } else if (event instanceof RefreshHomePageEvent) {
            // Resets to page 1 so the reloaded news replaces the feed.
            pageNumber = 1;
            presenter.loadOperateNews(pageNumber);
            presenter.loadHomePage();
        }
    }

    @Override public void showToast(String message) {
        super.showToast(message);
    }

    @Override public void showProgress() {
        super.showProgress();
    }

    @Override public void hideProgress() {
        super.hideProgress();
    }

    @Override public void showProgressWithMessage(String message) {
        super.showProgressWithMessage(message);
    }

    /**
     * Also stops the pull-to-refresh spinner, which would otherwise keep spinning after a failed
     * load.
     */
    @Override public void onRetry() {
        super.onRetry();
        mRefresh.setRefreshing(false);
    }

    /**
     * Calls the presenter without a null check, so it relies on initViews having created it. It
     * uses the current pageNumber, which is 1 unless it has been changed.
     */
    @Override
    protected void lazyLoad() {
        presenter.loadHomePage();
        presenter.loadOperateNews(pageNumber);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();
        // Only RESULT_OK triggers a reload. The presenter is created here if initViews ran without
        // an activity. Code 1001 reloads only the stats; code 1002 reloads the stats and the first
        // page.
        if (resultCode == Activity.RESULT_OK) {
            if (presenter == null) {
                presenter = new HomePagePresenter(getActivity());
                presenter.attachView(this);
            }
            if (requestCode == 1001) {
                presenter.loadHomePage();
            } else if (requestCode == 1002) {
                presenter.loadHomePage();
                pageNumber = 1;
                presenter.loadOperateNews(pageNumber);
            }
        }
    }
}
