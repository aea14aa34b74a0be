/*
 * Shows the user's points screen: three score figures plus a paged log list. initInjector injects
 * the presenter and attaches this view. initData sets up the list and requests page 1. Each
 * showIntegral call then fills the figures, appends the page and advances mPage. When the total
 * differs from the my_score extra the activity was started with, it posts an IntegralChangedEvent
 * on the default EventBus.
 */
package org.talvetra.healthdoctor.module.integral;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.briroro.healthdoctor.common.base.BasePresenterActivity;
import com.xxxrecylcerview.XXXRecyclerView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.bean.personal.IntegralBean;
import org.talvetra.healthdoctor.bean.personal.IntegralListBean;
import org.talvetra.healthdoctor.eventdefine.IntegralChangedEvent;
import org.talvetra.healthdoctor.injection.AppComponentImpl;
import org.talvetra.healthdoctor.injection.AppModule;
import org.talvetra.healthdoctor.module.integral.adapter.IntegralListAdapter;
import org.talvetra.healthdoctor.module.integral.contract.IntegralContract;
import org.talvetra.healthdoctor.module.integral.presenter.IntegralPresenter;
import org.greenrobot.eventbus.EventBus;

/**
 * Desc  : 我的积分
 */

public class MyIntegralActivity extends BasePresenterActivity<IntegralPresenter> implements
    IntegralContract.IntegralView {
    @Inject
    IntegralPresenter mPresenter;
    @BindView(R.id.my_integral_recycler_view)
    XXXRecyclerView mRecyclerView;
    @BindView(R.id.my_integral_txt_income_score)
    TextView mIncomeTxt;
    @BindView(R.id.my_integral_txt_total_score)
    TextView mTotalTxt;
    @BindView(R.id.my_integral_txt_cost_score)
    TextView mCostTxt;
    @BindView(R.id.empty)
    TextView mEmptyTxt;
    private List<IntegralListBean> mIntegralList;
    private IntegralListAdapter mAdapter;
    /**
     * Holds the next page to request. It starts at 1 and only grows when a page with items
     * arrives, so an empty page, or one that never reaches showIntegral, is asked for again on the
     * next load-more.
     */
    int mPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_integral;
    }

    @Override
    protected void initInjector() {
        // Injection must come first, because mPresenter is null until inject runs; attachView then
        // gives the presenter this view.
        AppComponentImpl.builder().appModule(new AppModule(this)).build().inject(this);
        mPresenter.attachView(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mIntegralList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
            LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new IntegralListAdapter(mIntegralList);
        mRecyclerView.setAdapter(mAdapter);
        // Load-more asks for the current mPage, which showIntegral has already advanced past the
        // last page shown.
        mRecyclerView.setOnLoadMoreListener(new XXXRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPresenter.loadIntegralDetail(mPage);
            }
        });
        mPresenter.loadIntegralDetail(mPage);
    }

    @Override
    public void showIntegral(IntegralBean integralBean) {
        mTotalTxt.setText(integralBean.integral + "分");
        mIncomeTxt.setText(integralBean.monthNumbers + "分");
        mCostTxt.setText(integralBean.monthExpenditureNumbers + "分");
        // Load-more state is ended before the check, so it is reset whether or not the page had
        // items.
        mRecyclerView.loadMoreComplete();
        if (integralBean.ylIntegralLogs != null && integralBean.ylIntegralLogs.size() != 0) {
            mEmptyTxt.setVisibility(View.GONE);
            mPage++;
            mAdapter.addItems(integralBean.ylIntegralLogs);
            String scoreBefore = getIntent().getStringExtra("my_score");
            // This comparison runs on every non-empty page, so the event can be posted more than
            // once per visit.
            if (!scoreBefore.equals(integralBean.integral)) {
                IntegralChangedEvent event = new IntegralChangedEvent();
                EventBus.getDefault().post(event);
            }
        } else {
            // Example: page 1 with 10 entries moves mPage to 2. An empty page 2 then shows the
            // toast and leaves mPage at 2. An empty page 1 shows the empty view instead.
            if (mPage == 1) {
                mEmptyTxt.setVisibility(View.VISIBLE);
            } else {
                showToast("没有更多了...");
            }
        }
    }

    @OnClick(R.id.img_back)
    public void onBack(View view) {
        finish();
    }
}
