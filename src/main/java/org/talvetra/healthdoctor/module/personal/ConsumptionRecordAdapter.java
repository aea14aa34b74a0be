/*
 * ListView adapter over a list of consumption records given by the caller. Each row shows who,
 * what, when and the points. It keeps the list reference it was given, so changes the caller makes
 * to that list show after notifyDataSetChanged.
 */
package org.talvetra.healthdoctor.module.personal;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.domainbean.ConsumptionRecordBean;

/**
 * 钱包消费记录适配器：谁、什么、何时和积分
 */
public final class ConsumptionRecordAdapter extends BaseAdapter {

    private Context context;
    private List<ConsumptionRecordBean> records;

    public ConsumptionRecordAdapter(Context context, List<ConsumptionRecordBean> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public int getCount() {
        // The list passed to the constructor must not be null; its size is the row count.
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when there is no recycled view; a reused row has all four
            // texts set again below.
            convertView = View.inflate(context, R.layout.item_consumption_record, null);
        }
        // The points value goes through String.valueOf so it is shown as text rather than passed
        // to setText as a resource id.
        ConsumptionRecordBean record = records.get(position);
        ((TextView) convertView.findViewById(R.id.consumption_txt_somebody)).setText(record.getSomebody());
        ((TextView) convertView.findViewById(R.id.consumption_txt_something)).setText(record.getSomething());
        ((TextView) convertView.findViewById(R.id.consumption_txt_sometime)).setText(record.getSometime());
        ((TextView) convertView.findViewById(R.id.consumption_txt_points)).setText(String.valueOf(record.getPoints()));
        return convertView;
    }
}
