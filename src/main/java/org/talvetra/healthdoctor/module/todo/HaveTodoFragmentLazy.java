/*
 * Shows a paged, pull-to-refresh list of already-handled to-do items and, when a row is tapped,
 * opens a screen chosen by the item's type string. loadTodoList stores the requested page and type
 * in fields and calls DoctorApi.getHaveTodoList. showTodoList then reads page to decide whether
 * the result replaces the adapter's rows (page 1) or is appended to them. Swipe refresh,
 * load-more, lazyLoad and two EventBus events all lead into loadTodoList. For type "5" items with
 * role 0, a tap first fetches the record detail and writes the record, its pictures and its
 * disease values to local DAOs, and only then opens the follow-up case screen.
 */
package org.talvetra.healthdoctor.module.todo;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.briroro.healthdoctor.common.base.BaseLazyFragment;
import com.briroro.healthdoctor.common.base.ErrorHandlingSubscriber;
import com.userinfo.helper.UserInfoHelper2;
import com.xxxrecylcerview.XXXRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.api.DoctorApi;
import org.talvetra.healthdoctor.bean.HomePageZuoXinErJieBean;
import org.talvetra.healthdoctor.bean.TodoBean;
import org.talvetra.healthdoctor.bean.TodoListBean;
import org.talvetra.healthdoctor.bean.WaitToDoMessageBean;
import org.talvetra.healthdoctor.config.AppConfig;
import org.talvetra.healthdoctor.config.DiseaseRecordType;
import org.talvetra.healthdoctor.data.database.RecordDao;
import org.talvetra.healthdoctor.data.database.YlDiseaseRecordDao;
import org.talvetra.healthdoctor.data.database.YlMemorandumDao;
import org.talvetra.healthdoctor.data.database.YlPicDao;
import org.talvetra.healthdoctor.data.database.bean.RecordBean;
import org.talvetra.healthdoctor.data.database.bean.YlDiseaseRecord;
import org.talvetra.healthdoctor.data.database.bean.YlMemorandumBean;
import org.talvetra.healthdoctor.data.database.bean.YlPicBean;
import org.talvetra.healthdoctor.data.prefs.UserPrefs;
import org.talvetra.healthdoctor.domainbean.TodoUpdateRecordDetailBean;
import org.talvetra.healthdoctor.domainbean.UpdateRecordDetailBean;
import org.talvetra.healthdoctor.eventdefine.EventMarkerK;
import org.talvetra.healthdoctor.eventdefine.IndexEvent;
import org.talvetra.healthdoctor.module.AppStarts;
import org.talvetra.healthdoctor.module.followup.ViewPatientFollowUpActivity;
import org.talvetra.healthdoctor.module.referral.view.ReferralDetailActivity;
import org.talvetra.healthdoctor.module.todo.adapter.TodoAdapter;
import org.talvetra.healthdoctor.patientcase.FollowUpCaseActivity;
import org.talvetra.healthdoctor.utils.DateFormatUtil;
import org.talvetra.healthdoctor.utils.LogUtils2;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 已处理
 */
public class HaveTodoFragmentLazy extends  BaseLazyFragment {

    @BindView(R.id.todo_refresh)
    SwipeRefreshLayout mRefresh;

    @BindView(R.id.todo_recycler)
    XXXRecyclerView mRecycler;

    @BindView(R.id.empty)
    TextView mEmpty;

    /**
     * Position of the most recently tapped row, stored before that item's screen is opened.
     */
    int clickedPosition;
    /**
     * Read from the user info JSON under AppConfig.followUpKey. It stays 0 when the user info is
     * null or the key lookup throws, and 0 sends type "5" taps through the fetch-and-save path.
     */
    int role;
    /**
     * Host activity, cast in initViews; load results toggle its mLlNoInternet banner.
     */
    private TodoActivity activity;

    /**
     * The same list object is handed to the adapter, and the click handler marks its entries read
     * by position.
     */
    List<TodoBean> todoList;
    private TodoAdapter adapter;
    /**
     * 1-based page last requested. It is saved and restored together with type, and showTodoList
     * compares it with 1 to choose replace or append.
     */
    int page = 1;
    /**
     * Filter sent with every list request. It starts as "-1" and changes only through loadTodoList
     * or a state restore.
     */
    String type = "-1";

    /**
     * recordDao and picDao are created at the end of onViewInflated and are only used inside tap
     * callbacks, which come after that.
     */
    RecordDao recordDao;
    /**
     * Rebuilt for each fetched record, because the DAO is built with one disease type.
     */
    YlDiseaseRecordDao diseaseRecordDao;
    YlPicDao picDao;

    /**
     * Keeps the filter and page so onViewInflated can resume them after the fragment is recreated.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("type", type);
        outState.putInt("page", page);
        super.onSaveInstanceState(outState);
    }

    public HaveTodoFragmentLazy() {
        this.clickedPosition = 0;
        this.role = 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_todo;
    }

    @Override
    protected void initViews() {
        super.initViews();
        activity = (TodoActivity) getActivity();
        UserInfoHelper2.init();
        JSONObject jsonObject = UserInfoHelper2.getUserInfo(getActivity());
        if (jsonObject != null) {
            try {
                // If the key is missing, getInt throws JSONException, the trace is printed and
                // role keeps its default of 0.
                role = jsonObject.getInt(AppConfig.followUpKey);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onViewInflated(LayoutInflater inflater, View view, Bundle savedInstanceState) {
        super.onViewInflated(inflater, view, savedInstanceState);
        // Registration enables onEventMainThread and refreshData; onDestroy undoes it.
        EventBus.getDefault().register(this);
        // Restores the page and type saved by onSaveInstanceState, so lazyLoad requests the saved
        // values rather than 1 and "-1".
        if (savedInstanceState != null) {
            page = savedInstanceState.getInt("page");
            type = savedInstanceState.getString("type");
        }

        // Each inflation builds a fresh list and adapter, so rows from a previous view are not
        // carried over.
        todoList = new ArrayList<>();
        adapter = new TodoAdapter(todoList);
        adapter.hideRedDot = true;
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        // 设置布局管理器
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycler.setLayoutManager(mLinearLayoutManager);

        mRecycler.setLoadable(true);
        mRecycler.setOnLoadMoreListener(new XXXRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is increased before the request, so showTodoList sees page above 1 and
                // appends. For example, after page 1 is shown, reaching the end requests page 2.
                page ++;
                loadTodoList(page, type);
            }
        });

        mRefresh.setRefreshing(false);
        mRefresh.setColorSchemeResources(R.color.app_theme_color);
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes showTodoList replace the rows instead of appending to
                // them.
                page = 1;
                mRefresh.setRefreshing(true);
                loadTodoList(page, type);
            }
        });

        mRecycler.setAdapter(adapter);
        adapter.listener = new TodoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final TodoBean bean, final int position, final ImageView imageView) {
                // Hides the tapped row's image and marks the local bean read before navigating; no
                // server call is made for this here.
                imageView.setVisibility(View.GONE);
                todoList.get(position).readStatus = "1";
                clickedPosition = position;
                // Dispatches on the item's type string; "0" and any value not listed here do
                // nothing beyond the read marking above.
                switch (bean.type) {
                    case "0":
                        break;
                    case "1":
                        Intent intent = new Intent(getActivity(), TelephoneInquiryActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("recordid", bean.recordid);
                        bundle.putString("patientName", bean.patientName);
                        bundle.putString("type", bean.type);
                        bundle.putString("status", bean.status);
                        bundle.putInt("position", position);
                        try {
                            // bean.time is parsed as a long for formatRelativeTime. A non-numeric
                            // or null value is caught and logged, and the bundle then has no
                            // uploadTime.
                            String str = DateFormatUtil.formatRelativeTime(Long.parseLong(bean.time));
                            bundle.putString("uploadTime", str);
                        } catch (Exception e) {
                            Log.e("TodoActivity", e.getMessage());
                        }
                        bundle.putBoolean("havatodo", true);
                        // The target activity receives everything inside one bundle under the
                        // "patintData" extra, and is started with request code 10.
                        intent.putExtra("patintData", bundle);
                        startActivityForResult(intent, 10);
                        break;
                    case "3":
                        PatientReportsActivity.start(getActivity(),bean.type,bean.status,bean.recordid,position);
                        break;
                    case "5" :
                        // The break at the end of this block sits inside the if, so any role other
                        // than 0 falls through to the follow-up viewer below.
                        if(role==0){
                            // The modal dialog blocks further taps while the first request runs;
                            // it is dismissed in both onError and onNext.
                            final ProgressDialog dialog = new ProgressDialog(getActivity());
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setMessage(getString(R.string.progressbar_info));
                            dialog.show();
                            // The first request resolves the message from status, type and record
                            // id; its ylRecordBean.idylRecord is the id used for the detail
                            // request.
                            DoctorApi.getInstance().getWaitTodoMessageInfo(bean.status, bean.type, bean.recordid)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .unsubscribeOn(Schedulers.io())
                                    .subscribe(new Observer<WaitToDoMessageBean>() {
                                        @Override
                                        public void onCompleted() {
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            LogUtils2.error(className, e.getMessage());
                                            dialog.dismiss();
                                            // The failure clears the base class's isDataLoaded
                                            // flag.
                                            isDataLoaded = false;
                                        }

                                        @Override
                                        public void onNext(final WaitToDoMessageBean waitToDoMessageBean) {
                                            dialog.dismiss();
                                            final UpdateRecordDetailBean param = new UpdateRecordDetailBean();
                                            param.setToken(UserPrefs.getString2(getActivity(), "token"));
                                            param.setRecordId(waitToDoMessageBean.ylRecordBean.idylRecord);
                                            param.setType("9");
                                            // The second request asks for the record detail with
                                            // type "9", matching the disease type forced onto the
                                            // record below.
                                            Observable<TodoUpdateRecordDetailBean> observable = DoctorApi.getInstance()
                                                    .getRecordDetailByRecordId(waitToDoMessageBean.ylRecordBean.idylRecord,
                                                                               "9")
                                                    .subscribeOn(Schedulers.io())
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .unsubscribeOn(Schedulers.io());
                                            observable.subscribe(new Subscriber<TodoUpdateRecordDetailBean>() {
                                                @Override
                                                public void onCompleted() {
                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    Log.e("string", String.valueOf(e.getMessage()), e);
                                                    // Detail failure only shows a short toast; nothing
                                                    // is saved and no screen is opened.
                                                    Toast.makeText(activity, "请求失败", Toast.LENGTH_SHORT).show();
                                                    isDataLoaded = false;
                                                }

                                                @Override
                                                public void onNext(TodoUpdateRecordDetailBean detailBean) {
                                                    TodoUpdateRecordDetailBean data = detailBean;
                                                    LogUtils2.info(className, "decodeNew()", "start to deal recordBean");
                                                    RecordBean recordBean = data.getYlRecordBean();
                                                    // The disease type is forced to 9 before saving, so
                                                    // the DAO below is built for 9 and the switch takes
                                                    // the shared 5 to 11 branch.
                                                    recordBean.setDiseaseType(9);
                                                    recordDao.save(recordBean);
                                                    LogUtils2.info(className, "decodeNew()", "start to deal pisc");
                                                        // Each picture from the detail is saved one by one;
                                                        // an empty list saves none.
                                                        for (int i = 0; i < data.getPics().size(); i++) {
                                                            YlPicBean ylPicBean = data.getPics().get(i);
                                                            picDao.save(ylPicBean);
                                                        }
                                                    LogUtils2.info(className, "decodeNew()", "start to deal recordBean.getDiseaseType()");
                                                    // ylTheOther is serialized with Gson, then parsed
                                                    // again by fastjson into the bean class the matching
                                                    // branch needs.
                                                    String json = new Gson().toJson(data.getYlTheOther());
                                                    diseaseRecordDao = new YlDiseaseRecordDao(getActivity().getApplication(),
                                                                                              recordBean.getDiseaseType());
                                                    switch (recordBean.getDiseaseType()) {
                                                        case 0:
                                                            // Memorandum entries are stored through their own
                                                            // DAO rather than the disease record DAO.
                                                            List<YlMemorandumBean> ylMemorandumBeen = JSON.parseArray(json,
                                                                                                                      YlMemorandumBean.class);
                                                            YlMemorandumDao ylMemorandumDao = new YlMemorandumDao(
                                                                    AppStarts.getInstance());
                                                            for (YlMemorandumBean ylMemorandumBean : ylMemorandumBeen) {
                                                                ylMemorandumDao.save(ylMemorandumBean);
                                                            }
                                                            break;
                                                        // disease types 5 to 11 are stored as disease records
                                                        case 5:
                                                        case 6:
                                                        case 7:
                                                        case 8:
                                                        case 9:
                                                        case 10:
                                                        case 11:
                                                            diseaseRecordDao = new YlDiseaseRecordDao(
                                                                    getActivity().getApplication(),
                                                                    recordBean.getDiseaseType());
                                                            List<HomePageZuoXinErJieBean> arrList = JSON.parseArray(
                                                                    json,
                                                                    HomePageZuoXinErJieBean.class);
                                                            // A null or empty list saves nothing, but the code
                                                            // after the switch still opens the follow-up screen.
                                                            if (null == arrList || arrList.size() == 0) {
                                                                break;
                                                            }
                                                            // One record object is taken from the enum entry for
                                                            // this type, and its fields are overwritten and
                                                            // saved on each pass. Each save therefore gets a
                                                            // fresh key from setZhujian.
                                                            YlDiseaseRecord ylDiseaseRecord = DiseaseRecordType.fromOrdinal(
                                                                    recordBean.getDiseaseType()).record;
                                                            for (int i = 0; i < arrList.size(); i++) {
                                                                // Null entries in the parsed list are skipped.
                                                                if (arrList.get(i) == null) continue;
                                                                // The key is the current millisecond time followed
                                                                // by a random number. That number starts at
                                                                // 1233465973 and stays below 2233465973, so it
                                                                // always has ten digits.
                                                                ylDiseaseRecord.setZhujian(System.currentTimeMillis() + String.valueOf(
                                                                        (long) (Math.random() * 1E09 + 1.233465973E09)));
                                                                ylDiseaseRecord.setNewDiseaseId(
                                                                        arrList.get(i).getDiseaseId());
                                                                ylDiseaseRecord.setValue(
                                                                        arrList.get(i).getValue());
                                                                ylDiseaseRecord.setIdylRecord(
                                                                        arrList.get(i).getIdylRecord());
                                                                diseaseRecordDao.save(
                                                                        ylDiseaseRecord);
                                                            }
                                                            break;
                                                    }
                                                    LogUtils2.info(className, "decodeNew()", "end to deal recordBean.getDiseaseType()");
                                                    // Opens the case screen in check mode, passing the
                                                    // fetched visit note and ids. It uses request code
                                                    // 10, the same as the telephone inquiry screen.
                                                    Intent intent = new Intent(getActivity(), FollowUpCaseActivity.class);
                                                    intent.putExtra("hasRecord",false);
                                                    intent.putExtra(" doctorVisitNote", data.getDoctorVisitNote());
                                                    intent.putExtra("isCheck", true);
                                                    intent.putExtra("patientName", bean.patientName);
                                                    intent.putExtra("cardId", "");
                                                    intent.putExtra("diseaseType",waitToDoMessageBean.ylRecordBean.diseaseType);
                                                    intent.putExtra("type", 9);
                                                    intent.putExtra("position", position);
                                                    intent.putExtra("rid",waitToDoMessageBean.ylRecordBean.idylRecord);
                                                    startActivityForResult(intent, 10);
                                                }
                                            });
                                        }
                                    });
                            break;
                        }
                        // Reached for type "5" when role is not 0; it opens the viewer directly,
                        // without saving anything locally.
                        ViewPatientFollowUpActivity.startFollowUp(getActivity(), bean.recordid, bean.patientName, bean.type, bean.status,true);
                        break;
                    case "6":
                        // Opens the referral detail, passing "haveTodo" as the first argument.
                        ReferralDetailActivity.start("haveTodo",getActivity(),bean.recordid,bean.patientName,bean.type,bean.status);
                        break;
                }
            }
        };
        recordDao = new RecordDao(getActivity().getApplication());
        picDao = new YlPicDao(getActivity().getApplication());
    }

    public void loadTodoList(int page,String type) {
        // Stores the arguments first, so showTodoList and any state save see the page actually
        // requested.
        this.page = page;
        this.type = type;
        // The request runs on an IO thread and the result is delivered on the main thread, where
        // the views are updated.
        Observable<TodoListBean> todoListBeanObservable = DoctorApi.getInstance().getHaveTodoList(type, String.valueOf(page))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        todoListBeanObservable.subscribe(new ErrorHandlingSubscriber<TodoListBean>(getActivity()) {
            @Override
            public void onSuccess(TodoListBean todoListBean) {
                if (todoListBean != null) {
                    // Success hides the host's no-internet banner before the rows are shown.
                    activity.mLlNoInternet.setVisibility(View.GONE);
                    showTodoList(todoListBean);
                }
            }

            @Override
            public void onFailure() {
                // Passing null makes showTodoList only stop the refresh and load-more indicators,
                // leaving the current rows in place.
                showTodoList(null);
                activity.mLlNoInternet.setVisibility(View.VISIBLE);
                // Clears the base class's isDataLoaded flag after a failed load.
                isDataLoaded = false;
            }
        });
    }

    /**
     * This loads page 1 of the current type again, so the result replaces the list.
     */
    private void reloadData() {
        loadTodoList(1, type);
    }

    /**
     * Updates the list from one response: page 1 replaces the rows, later pages append them, and
     * an empty page 1 shows the empty text.
     */
    public void showTodoList(TodoListBean todoListBean) {
        // Both indicators are stopped first, on every call, including the null call made after a
        // failed request.
        mRecycler.loadMoreComplete();
        mRefresh.setRefreshing(false);
        if (todoListBean != null) {
            if (todoListBean.unreadids != null && todoListBean.unreadids.size() != 0) {
                mEmpty.setVisibility(View.GONE);
                // For example, a swipe refresh (page 1) replaces all rows, while load-more page 3
                // adds to the rows already shown.
                if (page == 1) {
                    adapter.setData(todoListBean.unreadids);
                } else {
                    adapter.addData(todoListBean.unreadids);
                }
            } else {
                if (page == 1) {

                    // Empties the adapter's own item list and sets it back, so the list shows no
                    // rows under the empty-state text.
                    List<TodoBean> items = adapter.items;
                    items.clear();
                    adapter.setData(items);
                    mEmpty.setText("您没有已处理的待办事项");
                    mEmpty.setVisibility(View.VISIBLE);
                }else {
                    // An empty later page keeps the existing rows and only shows a toast.
                    showToast("没有更多啦~~~~");
                }
            }
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Pairs with the registration in onViewInflated.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void lazyLoad() {
        // Uses the current page and type rather than always page 1, so restored values are
        // honoured.
        loadTodoList(page, type);
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // A retry also stops the pull-to-refresh spinner.
        mRefresh.setRefreshing(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMarkerK eventMarkerK) {
        if (eventMarkerK instanceof EventMarkerK) {
            // Any EventMarkerK posted on the bus reloads page 1 with the current type.
            reloadData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(IndexEvent event) {
        // Only an IndexEvent with index 1 reloads the list; other indexes are ignored.
        if (event.index == 1) {
            reloadData();
        }
    }
}
