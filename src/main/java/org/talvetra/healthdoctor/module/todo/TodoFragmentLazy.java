/*
 * Shows a paged to-do list for the signed-in doctor and opens the matching screen when an item is
 * tapped. loadTodoList fetches one page of the current type on an IO thread and handles it on the
 * main thread, where page 1 replaces the rows and later pages append. Swipe-refresh, load-more,
 * lazy loading and two EventBus events all call into it and share the page and type fields. For a
 * type "5" item with role 0, MessageInfoObserver fetches message info, then RecordDetailSubscriber
 * fetches the record detail, stores it through the DAOs and opens the follow-up case screen.
 */
package org.talvetra.healthdoctor.module.todo;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.userinfo.helper.UserInfoHelper2;
import com.briroro.healthdoctor.common.base.BaseLazyFragment;
import com.briroro.healthdoctor.common.base.ErrorHandlingSubscriber;
import com.xxxrecylcerview.XXXRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.api.DoctorApi;
import org.talvetra.healthdoctor.bean.TodoBean;
import org.talvetra.healthdoctor.bean.TodoListBean;
import org.talvetra.healthdoctor.config.AppConfig;
import org.talvetra.healthdoctor.data.database.RecordDao;
import org.talvetra.healthdoctor.data.database.YlPicDao;
import org.talvetra.healthdoctor.eventdefine.IndexEvent;
import org.talvetra.healthdoctor.eventdefine.RefreshTodoEvent;
import org.talvetra.healthdoctor.module.todo.adapter.TodoAdapter;
import org.talvetra.healthdoctor.module.todo.contract.TodoFilterView;
import org.talvetra.healthdoctor.module.todo.presenter.TodoFilterPresenter;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;
import android.widget.ImageView;
import org.talvetra.healthdoctor.module.followup.ViewPatientFollowUpActivity;
import org.talvetra.healthdoctor.module.referral.view.ReferralDetailActivity;
import org.talvetra.healthdoctor.utils.DateFormatUtil;
import org.talvetra.healthdoctor.bean.WaitToDoMessageBean;
import org.talvetra.healthdoctor.data.prefs.UserPrefs;
import org.talvetra.healthdoctor.domainbean.UpdateRecordDetailBean;
import org.talvetra.healthdoctor.utils.LogUtils2;
import rx.Observer;
import android.widget.Toast;
import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import org.talvetra.healthdoctor.bean.HomePageZuoXinErJieBean;
import org.talvetra.healthdoctor.data.database.YlDiseaseRecordDao;
import org.talvetra.healthdoctor.data.database.YlMemorandumDao;
import org.talvetra.healthdoctor.config.DiseaseRecordType;
import org.talvetra.healthdoctor.data.database.bean.RecordBean;
import org.talvetra.healthdoctor.data.database.bean.YlDiseaseRecord;
import org.talvetra.healthdoctor.data.database.bean.YlMemorandumBean;
import org.talvetra.healthdoctor.data.database.bean.YlPicBean;
import org.talvetra.healthdoctor.domainbean.TodoUpdateRecordDetailBean;
import org.talvetra.healthdoctor.module.AppStarts;
import org.talvetra.healthdoctor.patientcase.FollowUpCaseActivity;
import rx.Subscriber;

public class TodoFragmentLazy extends BaseLazyFragment implements TodoFilterView {

    @BindView(R.id.todo_refresh)
    SwipeRefreshLayout mRefresh;

    @BindView(R.id.todo_recycler)
    XXXRecyclerView mRecycler;

    @BindView(R.id.empty)
    TextView mEmpty;


    /**
     * Page last requested; 1 is the first page, whose result replaces the list instead of being
     * appended.
     */
    int page = 1;
    /**
     * Item type filter sent to the API; "-1" is the starting value, and the value is kept across
     * save and restore.
     */
    String type = "-1";
    /**
     * Position of the last tapped item, set on every click.
     */
    int clickedPosition = 0;
    private TodoActivity activity;
    TodoFilterPresenter presenter;

    TodoAdapter adapter;
    List<TodoBean> todoList;

    /**
     * Follow-up role read from the user info in initViews; it stays 0 when the info is missing or
     * the key cannot be read as an int. Only role 0 sends type "5" items through the message-info
     * and record-detail requests.
     */
    int roleType = 0;

    /**
     * Both DAOs are created in onViewInflated and used by RecordDetailSubscriber to store
     * downloaded record and picture rows.
     */
    RecordDao recordDao;

    YlPicDao picDao;


    /**
     * Keeps the filter and page so onViewInflated can resume from them after the fragment is
     * recreated.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("type", type);
        outState.putInt("page", page);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_todo;
    }

    @Override
    protected final void initViews() {
        super.initViews();

        activity = (TodoActivity) getActivity();

        UserInfoHelper2.init();
        JSONObject userInfo = UserInfoHelper2.getUserInfo(getActivity());
        if (userInfo != null) {
            try {
                roleType = userInfo.getInt(AppConfig.followUpKey);

            } catch (JSONException e) {
                // A JSONException is only logged, and roleType keeps its value of 0.
                e.printStackTrace();
            }
        }
        presenter = new TodoFilterPresenter(getActivity());

        // Attached here and detached in onDestroy.
        presenter.attachView(this);

    }

    @Override
    protected final void onViewInflated(LayoutInflater inflater, View view, Bundle savedInstanceState) {
        super.onViewInflated(inflater, view, savedInstanceState);

        // Registered here and unregistered in onDestroy; the two @Subscribe methods below are only
        // called in between.
        EventBus.getDefault().register(this);

        // Restores the page and type saved by onSaveInstanceState; on first creation the field
        // defaults stay.
        if (savedInstanceState != null) {
            page = savedInstanceState.getInt("page");
            type = savedInstanceState.getString("type");
        }


        todoList = new ArrayList<>();
        adapter = new TodoAdapter(todoList);
        final LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecycler.setLayoutManager(manager);
        mRecycler.setLoadable(true);
        // Load-more and pull-to-refresh both route through loadTodoList using the shared page and
        // type.
        mRecycler.setOnLoadMoreListener(new LoadMoreListener(this));

        mRefresh.setRefreshing(false);
        mRefresh.setColorSchemeResources(R.color.app_theme_color);
        mRefresh.setOnRefreshListener(new RefreshListener(this));
        mRecycler.setAdapter(adapter);

        adapter.listener = new TodoClickListener(this);
        recordDao = new RecordDao(getActivity().getApplication());
        picDao = new YlPicDao(getActivity().getApplication());
    }


    /**
     * page and type are recorded before the request returns, so later refreshes and load-mores
     * build on them whatever the outcome. Example: with page at 2, a load-more sets page to 3 and
     * sends "3".
     */
    public final void loadTodoList(int pageNum, String type) {
        page = pageNum;
        this.type = type;
        Observable todoListObe = DoctorApi.getInstance().getTodoList(type, String.valueOf(pageNum))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // observeOn puts these callbacks on the main thread, so views are changed directly here.
        todoListObe.subscribe(new ErrorHandlingSubscriber(getActivity()) {
            @Override
            public void onSuccess(Object t) {
                TodoListBean response = (TodoListBean) t;
                // A null response leaves the spinners and the list untouched.
                if (response != null) {
                    activity.mLlNoInternet.setVisibility(View.GONE);
                    /**关闭底端加载*/
                    mRecycler.loadMoreComplete();
                    /**关闭下拉刷新*/
                    mRefresh.setRefreshing(false);

                    if (response != null) {
                        // An empty result on page 1 clears the rows and shows the empty view; an
                        // empty result on a later page keeps the rows already shown.
                        if(response.unreadids==null||response.unreadids.size()==0){
                            if(page==1){
                                List<TodoBean> todoBeanList=adapter.items;
                                todoBeanList.clear();
                                adapter.setData(todoBeanList);
                                mEmpty.setVisibility(View.VISIBLE);
                            }
                        }else{
                            // Any non-empty result hides the empty view; page 1 replaces the rows,
                            // while later pages append, so page 3 adds its items after those of
                            // pages 1 and 2.
                            mEmpty.setVisibility(View.GONE);
                            if(page==1)
                                adapter.setData(response.unreadids);
                            else
                                adapter.addData(response.unreadids);
                        }
                    }
                }
            }

            @Override
            public void onFailure() {
                // On failure the no-internet bar is shown and both spinners stop, leaving the
                // current rows as they are.
                activity.mLlNoInternet.setVisibility(View.VISIBLE);
                mRecycler.loadMoreComplete();
                mRefresh.setRefreshing(false);
            }
        });
    }


    /**
     * Reloads the first page of the type requested last.
     */
    private void reloadList() {
        loadTodoList(1,type);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onViewInflated so the event methods stop being called once
        // the fragment is destroyed.
        EventBus.getDefault().unregister(this);
        if (presenter != null)
            presenter.detachView();
    }

    @Override
    protected final void lazyLoad() {

        // The first lazy load asks for page 1 of the current type, which may be one restored from
        // saved state.
        loadTodoList(1,type);
    }

    @Override
    public final void onRetry() {
        super.onRetry();
        // Stops the pull-to-refresh spinner after the base retry handling has run.
        mRefresh.setRefreshing(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshTodoEvent event) {

        // Every RefreshTodoEvent reloads page 1 of the current type.
        if (event instanceof RefreshTodoEvent) {
            reloadList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(IndexEvent event) {

        // Only index 0 triggers a reload; any other index is ignored.
        if (event.index == 0) {

            reloadList();
        }

    }

    /**
     * Each helper class below holds the fragment in a field and reads or writes its page, type,
     * lists and views directly.
     */
    static final class LoadMoreListener implements XXXRecyclerView.OnLoadMoreListener {
        final TodoFragmentLazy fragment;

        LoadMoreListener(TodoFragmentLazy fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onLoadMore() {
            // Advances to the next page before loading, so loadTodoList appends the result.
            fragment.page = fragment.page + 1;
            fragment.loadTodoList(fragment.page, fragment.type);
        }
    }

    static final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        final TodoFragmentLazy fragment;

        RefreshListener(TodoFragmentLazy fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onRefresh() {
            // Resetting to page 1 makes the response replace the list instead of being appended.
            fragment.page = 1;
            fragment.mRefresh.setRefreshing(true);
            fragment.loadTodoList(fragment.page, fragment.type);
        }
    }

    static final class TodoClickListener implements TodoAdapter.OnItemClickListener {
        final TodoFragmentLazy fragment;

        TodoClickListener(TodoFragmentLazy fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onItemClick(final TodoBean item, final int position, final ImageView imageView) {
            imageView.setVisibility(View.GONE);
            fragment.todoList.get(position).readStatus = "1";
            fragment.clickedPosition = position;
            // Types "1", "6", "3" and "5" open screens; "0" and any other value do nothing beyond
            // marking the item read.
            switch (item.type) {
                case "1":
                    Intent intent = new Intent(fragment.getActivity(), TelephoneInquiryActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("recordid", item.recordid);
                    bundle.putString("patientName", item.patientName);
                    bundle.putString("type", item.type);
                    bundle.putString("status", item.status);
                    bundle.putInt("position", position);
                    intent.putExtra("patintData", bundle);
                    try {
                        // uploadTime is read from item.time as epoch millis; if the value does not
                        // parse, the exception is logged and the screen still opens without this
                        // key.
                        bundle.putString("uploadTime", DateFormatUtil.formatRelativeTime(Long.parseLong(item.time)));
                    } catch (Exception ex) {
                        Log.e("TodoActivity", ex.getMessage());
                    }

                    // Request code 10 is also used when RecordDetailSubscriber opens the follow-up
                    // case screen.
                    fragment.startActivityForResult(intent, 10);
                    break;
                case "6":
                    ReferralDetailActivity.start("todo",fragment.getActivity(), item.recordid, item.patientName, item.type, item.status);
                    break;
                case "0":
                    break;
                case "3":

                    PatientReportsActivity.start(fragment.getActivity(), item.type, item.status, item.recordid, position);
                    break;
                case "5":
                    // Role 0 loads the record through two chained requests before opening the case
                    // screen; any other role opens the follow-up view directly.
                    if (fragment.roleType == 0) {
                        // Tapping outside does not close the dialog; MessageInfoObserver closes it
                        // on success or on error.
                        final ProgressDialog dialog = new ProgressDialog(fragment.getActivity());
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setMessage(fragment.getString(R.string.progressbar_info));
                        dialog.show();

                        DoctorApi.getInstance()
                                .getWaitTodoMessageInfo(item.status, item.type, item.recordid)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .unsubscribeOn(Schedulers.io())
                                .subscribe(new MessageInfoObserver(fragment, dialog, item, position));
                    } else {
                        ViewPatientFollowUpActivity.startFollowUp(fragment.getActivity(), item.recordid, item.patientName, item.type, item.status, false);
                    }
                    break;
            }
        }
    }

    /**
     * First step of the type "5" chain: it receives the message info, closes the progress dialog
     * and requests the record detail for the record named in that info.
     */
    static final class MessageInfoObserver implements Observer {
        final TodoFragmentLazy fragment;
        final ProgressDialog dialog;
        final TodoBean todoBean;
        final int position;

        MessageInfoObserver(TodoFragmentLazy fragment, ProgressDialog dialog, TodoBean todoBean, int position) {
            this.fragment = fragment;
            this.dialog = dialog;
            this.todoBean = todoBean;
            this.position = position;
        }

        @Override
        public final void onCompleted() {

        }

        @Override
        public final void onError(Throwable e) {
            // On error the dialog is closed and the chain stops here.
            LogUtils2.error(this.fragment.className, e.getMessage());
            this.dialog.dismiss();
        }


        @Override
        public final void onNext(Object o) {
            WaitToDoMessageBean waitToDoBean = (WaitToDoMessageBean) o;
            dialog.dismiss();
            UpdateRecordDetailBean bean = new UpdateRecordDetailBean();
            bean.setToken(UserPrefs.getString2(fragment.getActivity(), "token"));
            bean.setRecordId(waitToDoBean.ylRecordBean.idylRecord);
            bean.setType("9");

            // Type "9" is requested here, and it matches the disease type RecordDetailSubscriber
            // gives the record before saving.
            Observable observable = DoctorApi.getInstance().getRecordDetailByRecordId(waitToDoBean.ylRecordBean.idylRecord, "9")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io());

            observable.subscribe(new RecordDetailSubscriber(fragment, todoBean, waitToDoBean, position));
        }
    }

    /**
     * Second step: it stores the returned record, its pictures and its disease-specific rows
     * locally, then opens the case screen.
     */
    static final class RecordDetailSubscriber extends Subscriber {
        final TodoFragmentLazy fragment;
        final TodoBean todoBean;
        final WaitToDoMessageBean waitToDoBean;
        final int position;

        RecordDetailSubscriber(TodoFragmentLazy fragment, TodoBean todoBean, WaitToDoMessageBean waitToDoBean, int position) {
            super();
            this.fragment = fragment;
            this.todoBean = todoBean;
            this.waitToDoBean = waitToDoBean;
            this.position = position;
        }

        @Override
        public final void onCompleted() {

        }

        @Override
        public final void onError(Throwable e) {
            Log.e("string", String.valueOf(e.getMessage()), e);
            // The toast is shown only while the fragment is still attached to an activity.
            if (this.fragment.getActivity() != null) {
                Toast.makeText(this.fragment.getActivity(), "请求失败", Toast.LENGTH_SHORT).show();
            }
        }


        @Override
        public final void onNext(Object o) {
            TodoUpdateRecordDetailBean followUpDetailBean = (TodoUpdateRecordDetailBean) o;
            LogUtils2.info(this.fragment.className, "decodeNew()", "start to deal recordBean");
            //保存病种信息

            RecordBean ylRecordBean = followUpDetailBean.getYlRecordBean();

            // The record is stored with disease type 9, whatever type the server sent.
            ylRecordBean.setDiseaseType(9);
            this.fragment.recordDao.save(ylRecordBean);
            LogUtils2.info(this.fragment.className, "decodeNew()", "start to deal pisc");
            // Each picture returned with the record is saved in turn; an empty list saves none.
            for (int k = 0; k < followUpDetailBean.getPics().size(); k++) {
                YlPicBean picBean = followUpDetailBean.getPics().get(k);
                this.fragment.picDao.save(picBean);
            }
            LogUtils2.info(this.fragment.className, "decodeNew()", "start to deal recordBean.getDiseaseType()");
            // YlTheOther is turned back into JSON with Gson so that fastjson can parse it into the
            // typed list each branch needs.
            String otherDiseaseData = new Gson().toJson(followUpDetailBean.getYlTheOther());
            // Type 0 stores memorandum rows; types 1 and 5 to 11 store disease-record rows through
            // a DAO opened for that type; any other value stores nothing more.
            switch (ylRecordBean.getDiseaseType()) {
                case 0:
                    List<YlMemorandumBean> ymb = JSON.parseArray(otherDiseaseData, YlMemorandumBean.class);
                    YlMemorandumDao memorandumDao = new YlMemorandumDao(AppStarts.getInstance());
                    for (YlMemorandumBean item : ymb) {
                        memorandumDao.save(item);
                    }
                    break;

                case 1:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                    YlDiseaseRecordDao recordDao = new YlDiseaseRecordDao(AppStarts.getInstance(), ylRecordBean.getDiseaseType());
                    List<HomePageZuoXinErJieBean> list = JSON.parseArray(otherDiseaseData, HomePageZuoXinErJieBean.class);
                    // A null or empty list saves nothing. The record object for the type is reused
                    // for each entry: a new key and the entry's disease id, value and record id
                    // are set before each save, and null entries are skipped.
                    if (list != null && list.size() != 0) {
                        YlDiseaseRecord diseaseRecordBean = DiseaseRecordType.fromOrdinal(ylRecordBean.getDiseaseType()).record;
                        for (int j = 0; j < list.size(); j++) {
                            if (list.get(j) != null) {
                                // The key joins the current millis and a number as strings, not a sum.
                                // For example, millis 1700000000000 and the number 1733465973 give
                                // "17000000000001733465973". The long cast keeps the number below
                                // 2233465973 without capping it.
                                diseaseRecordBean.setZhujian(System.currentTimeMillis() + String.valueOf((long) (Math.random() * 1000000000 + 1233465973)));
                                diseaseRecordBean.setNewDiseaseId(list.get(j).getDiseaseId());
                                diseaseRecordBean.setValue(list.get(j).getValue());
                                diseaseRecordBean.setIdylRecord(list.get(j).getIdylRecord());
                                recordDao.save(diseaseRecordBean);
                            }
                        }
                    }
                    break;
            }
            LogUtils2.info(this.fragment.className, "decodeNew()", "end to deal recordBean.getDiseaseType()");


            // The extras carry the patient name from the tapped item, the record id and disease
            // type from the message info, and the tapped row's position.
            Intent intent = new Intent(this.fragment.getActivity(), FollowUpCaseActivity.class);
            intent.putExtra("hasRecord", false);
            intent.putExtra(" doctorVisitNote", followUpDetailBean.getDoctorVisitNote());
            intent.putExtra("isCheck", true);
            intent.putExtra("patientName", todoBean.patientName);
            intent.putExtra("cardId", "");
            intent.putExtra("diseaseType", waitToDoBean.ylRecordBean.diseaseType);
            intent.putExtra("type", 9);
            intent.putExtra("position", position);
            intent.putExtra("rid", waitToDoBean.ylRecordBean.idylRecord);

            this.fragment.startActivityForResult(intent, 10);
        }
    }
}
