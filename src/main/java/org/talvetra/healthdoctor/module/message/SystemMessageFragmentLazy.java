/*
 * Shows system messages as a paged list with pull-to-refresh. initViews injects the presenter and
 * attaches this view, and onViewInflated binds the list, the refresh control and the empty view.
 * lazyLoad asks for page 1 and the load-more listener asks for the next page; each reply comes
 * back through showSystemMessages, which replaces the list on page 1 and appends on later pages.
 * The field page is the shared state between these steps, and onRetry moves it back one step when
 * a request is reported as failed.
 */
package org.talvetra.healthdoctor.module.message;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.briroro.healthdoctor.common.base.BaseLazyFragment;
import com.xxxrecylcerview.XXXRecyclerView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.bean.SystemMessageBean;
import org.talvetra.healthdoctor.data.database.bean.UnreadMes;
import org.talvetra.healthdoctor.injection.AppComponentImpl;
import org.talvetra.healthdoctor.injection.AppModule;
import org.talvetra.healthdoctor.module.message.adapter.SystemMessageAdapter;
import org.talvetra.healthdoctor.module.message.contract.MessageContract;
import org.talvetra.healthdoctor.module.message.presenter.MessagePresenter;

/**
 * 系统消息列表
 */
public class SystemMessageFragmentLazy extends BaseLazyFragment implements MessageContract.MessageView {
    SwipeRefreshLayout mRefresh;
    XXXRecyclerView mRecycler;
    TextView mEmpty;

    @Inject
    MessagePresenter presenter;
    private SystemMessageAdapter adapter;
    /**
     * The adapter is built over this same list object, so the list is only cleared and filled in
     * place and never reassigned.
     */
    private List<SystemMessageBean> messages = new ArrayList<>();
    /**
     * Page number of the latest request, starting at 1; it is sent to the presenter as a string
     * and read by showSystemMessages to choose between replacing and appending.
     */
    int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message_list;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Until this injection runs, presenter is null, and lazyLoad checks for that case.
        AppComponentImpl.builder().appModule(new AppModule(getActivity(), getActivity().getApplication())).build().inject(this);
        presenter.attachView(this);
    }

    @Override
    protected void onViewInflated(LayoutInflater inflater, View view, Bundle savedInstanceState) {
        super.onViewInflated(inflater, view, savedInstanceState);
        mRefresh = (SwipeRefreshLayout) view.findViewById(R.id.message_refresh);
        mRecycler = (XXXRecyclerView) view.findViewById(R.id.message_recycler);
        mEmpty = (TextView) view.findViewById(R.id.empty);
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SystemMessageAdapter(messages);
        mRecycler.setAdapter(adapter);
        mRecycler.setLoadable(true);
        mRecycler.setOnLoadMoreListener(new XXXRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Raised before the request so that showSystemMessages sees a page above 1 and
                // appends; onRetry lowers it again if the request fails.
                page++;
                presenter.loadSystemMessages(String.valueOf(page));
            }
        });
        mRefresh.setColorSchemeResources(R.color.app_theme_color);
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                lazyLoad();
            }
        });
        // 页面可见时先于onCreate收到可见通知，此时presenter尚未注入，在此补加载
        if (getUserVisibleHint()) {
            // Set before lazyLoad, which turns it back to false if the presenter is still null at
            // this point.
            isDataLoaded = true;
            lazyLoad();
        }
    }

    @Override
    public void lazyLoad() {
        // Without a presenter nothing can be requested, so the load is marked as not done and the
        // method returns.
        if (presenter == null) {
            isDataLoaded = false;
            return;
        }
        // A refresh always starts again at page 1, so its reply replaces the list instead of
        // adding to it.
        page = 1;
        presenter.loadSystemMessages(String.valueOf(page));
    }

    @Override
    public void showSystemMessages(List<SystemMessageBean> datas) {
        mRefresh.setRefreshing(false);
        mRecycler.loadMoreComplete();
        // Example: after two load-mores page is 3 and the new items are appended; a
        // pull-to-refresh sets page back to 1, so the old items are cleared first.
        if (page == 1) {
            messages.clear();
        }
        messages.addAll(datas);
        adapter.notifyDataSetChanged();
        // The empty view depends on the whole list, so a later page that returns no items keeps
        // the earlier rows and does not show the empty view.
        mEmpty.setVisibility(messages.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showUnreadMessages(List<UnreadMes> datas) {
    }

    @Override
    public void onRetry() {
        // Example: if loading page 3 fails, page goes back to 2 and the next load-more asks for
        // page 3 again; page 1 is never lowered to 0.
        if (page > 1) {
            page--;
        }
        mRefresh.setRefreshing(false);
        mRecycler.loadMoreComplete();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reverses the attachView call made in initViews.
        presenter.detachView();
    }
}
