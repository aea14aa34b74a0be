/*
 * Shows the user's wallet as a bouncing list of consumption records. initViews builds ten
 * identical ConsumptionRecordBean entries locally and hands that list to a
 * ConsumptionRecordAdapter. Nothing is loaded from the network or preferences, and initData
 * ignores its bundle.
 */
package org.talvetra.healthdoctor.module.personal;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.base.BaseFragment;
import org.talvetra.healthdoctor.domainbean.ConsumptionRecordBean;
import org.talvetra.healthdoctor.widget.lib.BounceListView;

/**
 * 我的钱包
 */
public final class WalletFragment extends BaseFragment{

    private BounceListView recordList;
    private List<ConsumptionRecordBean> records;
    private ConsumptionRecordAdapter adapter;

    @Override
    protected void initData(Bundle data) {

    }

    @Override
    protected void initViews(View view) {
        recordList = (BounceListView) findView(R.id.listview_wallet_record);

        records = new ArrayList<ConsumptionRecordBean>();

        // 测试数据
        for (int i = 0; i < 10; i++) {
            ConsumptionRecordBean record
                    = new ConsumptionRecordBean("xxx", "小金人", "2020-12-12",250);
            records.add(record);
        }

        adapter = new ConsumptionRecordAdapter(baseActivity, records);
        // The list is filled before it is handed to the adapter, so all ten rows appear on first
        // layout without a notify call.
        recordList.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet;
    }

    public static WalletFragment newInstance() {
        WalletFragment fragment = new WalletFragment();
        return fragment;
    }
}
