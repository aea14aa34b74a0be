/*
 * Lists the unread picture-and-text consultations in pages. The list reloads on pull-to-refresh,
 * on resume once data has been loaded, and on every NewMessageEvent; load-more fetches the next
 * page. The page counter is shared: lazyLoad resets it to 1, load-more increments it, and
 * showUnreadMessages clears the rows only when it is 1, so a reload replaces the rows while later
 * pages append. Tapping a row stores the team id in MessageDataCacheController and opens that
 * team's chat session.
 */
package org.talvetra.healthdoctor.module.message;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.briroro.healthdoctor.common.base.BaseLazyFragment;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.api.MessageDataCacheController;
import com.xxxrecylcerview.XXXRecyclerView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.bean.SystemMessageBean;
import org.talvetra.healthdoctor.data.database.bean.UnreadMes;
import org.talvetra.healthdoctor.eventdefine.NewMessageEvent;
import org.talvetra.healthdoctor.injection.AppComponentImpl;
import org.talvetra.healthdoctor.injection.AppModule;
import org.talvetra.healthdoctor.module.message.adapter.UnreadMessageAdapter;
import org.talvetra.healthdoctor.module.message.contract.MessageContract;
import org.talvetra.healthdoctor.module.message.presenter.MessagePresenter;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 图文问诊消息列表
 */
public class GraphicInterrogationFragmentLazy extends BaseLazyFragment implements MessageContract.MessageView {
    SwipeRefreshLayout mRefresh;
    XXXRecyclerView mRecycler;
    TextView mEmpty;

    @Inject
    MessagePresenter presenter;
    private UnreadMessageAdapter adapter;
    private List<UnreadMes> messages = new ArrayList<>();
    int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message_list;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Injection happens here, so presenter is null before this point; lazyLoad checks for that
        // case.
        AppComponentImpl.builder().appModule(new AppModule(getActivity(), getActivity().getApplication())).build().inject(this);
        presenter.attachView(this);
    }

    @Override
    protected void onViewInflated(LayoutInflater inflater, View view, Bundle savedInstanceState) {
        super.onViewInflated(inflater, view, savedInstanceState);
        // Registered for onNewMessage here and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        mRefresh = (SwipeRefreshLayout) view.findViewById(R.id.message_refresh);
        mRecycler = (XXXRecyclerView) view.findViewById(R.id.message_recycler);
        mEmpty = (TextView) view.findViewById(R.id.empty);
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new UnreadMessageAdapter(messages);
        mRecycler.setAdapter(adapter);
        mRecycler.setLoadable(true);
        mRecycler.setOnLoadMoreListener(new XXXRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page advances before the request is sent. On the first load-more it goes
                // from 1 to 2, and because page is no longer 1, showUnreadMessages appends the
                // reply.
                page++;
                presenter.loadUnreadMessages(String.valueOf(page));
            }
        });
        mRefresh.setColorSchemeResources(R.color.app_theme_color);
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull goes through lazyLoad, so it shares that method's null check and page
                // reset.
                lazyLoad();
            }
        });
        adapter.onItemClickListener = new UnreadMessageAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, UnreadMes unreadMes, int position) {
                MessageDataCacheController.getInstance().setTeamId(unreadMes.getTeamId());
                MessageDataCacheController.getInstance().setTypeVaule(unreadMes.getTeamId(), 0);
                NimUIKit.startTeamSession(getActivity(), unreadMes.getTeamId());
            }
        };
        // 页面可见时先于onCreate收到可见通知，此时presenter尚未注入，在此补加载
        if (getUserVisibleHint()) {
            // The flag is set before the call because lazyLoad sets it back to false if presenter
            // is still null.
            isDataLoaded = true;
            lazyLoad();
        }
    }

    @Override
    public void lazyLoad() {
        if (presenter == null) {
            // While isDataLoaded is false, onResume does not call lazyLoad.
            isDataLoaded = false;
            return;
        }
        // Resetting to page 1 makes the next reply replace the current rows instead of being
        // appended to them.
        page = 1;
        presenter.loadUnreadMessages(String.valueOf(page));
    }

    // 从问诊聊天返回时刷新列表（状态与红点可能已变）
    @Override
    public void onResume() {
        super.onResume();
        if (isDataLoaded) {
            lazyLoad();
        }
    }

    // 收到新消息时刷新列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewMessage(NewMessageEvent event) {
        lazyLoad();
    }

    @Override
    public void showUnreadMessages(List<UnreadMes> datas) {
        // Stops both the refresh spinner and the load-more footer, whichever of them started the
        // request.
        mRefresh.setRefreshing(false);
        mRecycler.loadMoreComplete();
        // Example: after a refresh page is 1, so the old rows are dropped. After two load-mores
        // page is 3, so the new rows are added after the existing ones.
        if (page == 1) {
            messages.clear();
        }
        messages.addAll(datas);
        adapter.notifyDataSetChanged();
        // The empty text shows only when no rows remain after the merge.
        mEmpty.setVisibility(messages.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showSystemMessages(List<SystemMessageBean> datas) {
    }

    @Override
    public void onRetry() {
        // Stops both loading indicators and leaves the rows already shown as they are.
        mRefresh.setRefreshing(false);
        mRecycler.loadMoreComplete();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        presenter.detachView();
    }
}
