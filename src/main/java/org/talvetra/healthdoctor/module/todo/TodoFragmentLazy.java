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

public class TodoFragmentLazy extends BaseLazyFragment implements TodoFilterView {

    @BindView(R.id.todo_refresh)
    SwipeRefreshLayout mRefresh;

    @BindView(R.id.todo_recycler)
    XXXRecyclerView mRecycler;

    @BindView(R.id.empty)
    TextView mEmpty;


    int page = 1;
    String type = "-1";
    int clickedPosition = 0;
    private TodoActivity activity;
    TodoFilterPresenter presenter;

    TodoAdapter adapter;
    List<TodoBean> todoList;

    int roleType = 0;

    RecordDao recordDao;

    YlPicDao picDao;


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
        // roleType stays 0 when there is no user info or the key cannot be read as an int. 0 sends
        // type "5" items through the dialog-and-download path.
        JSONObject userInfo = UserInfoHelper2.getUserInfo(getActivity());
        if (userInfo != null) {
            try {
                roleType = userInfo.getInt(AppConfig.followUpKey);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The presenter is attached here and detached in onDestroy.
        presenter = new TodoFilterPresenter(getActivity());

        presenter.attachView(this);

    }

    @Override
    protected final void onViewInflated(LayoutInflater inflater, View view, Bundle savedInstanceState) {
        super.onViewInflated(inflater, view, savedInstanceState);

        // Registered here and unregistered in onDestroy, so event reloads can still arrive while
        // the view is gone.
        EventBus.getDefault().register(this);

        // Restores the page and type saved in onSaveInstanceState. On a first start the defaults
        // stay: page 1, type "-1".
        if (savedInstanceState != null) {
            page = savedInstanceState.getInt("page");
            type = savedInstanceState.getString("type");
        }


        todoList = new ArrayList<>();
        adapter = new TodoAdapter(todoList);
        final LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecycler.setLayoutManager(manager);
        mRecycler.setLoadable(true);
        mRecycler.setOnLoadMoreListener(new TodoFragmentLazy$2(this));

        mRefresh.setRefreshing(false);
        mRefresh.setColorSchemeResources(R.color.app_theme_color);
        mRefresh.setOnRefreshListener(new TodoFragmentLazy$3(this));
        mRecycler.setAdapter(adapter);

        adapter.listener = new TodoFragmentLazy$4(this);
        recordDao = new RecordDao(getActivity().getApplication());
        picDao = new YlPicDao(getActivity().getApplication());
    }


    /**
     * Stores page and type before the request so load-more, pull-to-refresh and event reloads
     * continue from them. Page 1 replaces the list and any other page appends.
     */
    public final void loadTodoList(int pageNum, String type) {
        page = pageNum;
        this.type = type;
        Observable todoListObe = DoctorApi.getInstance().getTodoList(type, String.valueOf(pageNum))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        todoListObe.subscribe(new ErrorHandlingSubscriber(getActivity()) {
            @Override
            public void onSuccess(Object t) {
                TodoListBean response = (TodoListBean) t;
                if (response != null) {
                    // Any non-null response hides the no-internet view and stops both the
                    // load-more and refresh indicators, even when it carries no items.
                    activity.mLlNoInternet.setVisibility(View.GONE);
                    /**关闭底端加载*/
                    mRecycler.loadMoreComplete();
                    /**关闭下拉刷新*/
                    mRefresh.setRefreshing(false);

                    if (response != null) {
                        if(response.unreadids==null||response.unreadids.size()==0){
                            // An empty first page clears the list and shows the empty view. An
                            // empty later page leaves the loaded items as they are.
                            if(page==1){
                                List<TodoBean> todoBeanList=adapter.items;
                                todoBeanList.clear();
                                adapter.setData(todoBeanList);
                                mEmpty.setVisibility(View.VISIBLE);
                            }
                        }else{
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
        EventBus.getDefault().unregister(this);
        if (presenter != null)
            presenter.detachView();
    }

    @Override
    protected final void lazyLoad() {

        loadTodoList(1,type);
    }

    @Override
    public final void onRetry() {
        super.onRetry();
        // Stops the pull-to-refresh spinner when a retry starts.
        mRefresh.setRefreshing(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshTodoEvent event) {

        if (event instanceof RefreshTodoEvent) {
            reloadList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(IndexEvent event) {

        // Only index 0 triggers a reload. Other indexes are ignored.
        if (event.index == 0) {

            reloadList();
        }

    }


}
