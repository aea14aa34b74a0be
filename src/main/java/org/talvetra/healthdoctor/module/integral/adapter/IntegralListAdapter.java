/*
 * Binds the points log to a RecyclerView adapter that can carry a header and footer; each row
 * shows the source, the formatted time and the point amount. The adapter keeps the caller's list
 * by reference and grows it page by page through addItems, while getDataItemCount reports its
 * size.
 */
package org.talvetra.healthdoctor.module.integral.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xxxrecylcerview.HeaderFooterAdapter;

import java.util.List;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.bean.personal.IntegralListBean;
import org.talvetra.healthdoctor.utils.DateFormatUtil;

/**
 * 积分日志列表：来源、时间和积分
 */
public final class IntegralListAdapter extends HeaderFooterAdapter<RecyclerView.ViewHolder> {

    private List<IntegralListBean> logs;

    public IntegralListAdapter(List<IntegralListBean> logs) {
        this.logs = logs;
    }

    /**
     * Appends one page of the log and redraws the list.
     */
    public final void addItems(List<IntegralListBean> items) {
        // addAll changes the list passed to the constructor, so the caller's list grows as well. A
        // full notifyDataSetChanged is used rather than a range insert.
        logs.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public final int getDataItemCount() {
        return logs.size();
    }

    @Override
    public final RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        return new IntegralHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_integral_list, parent, false));
    }

    @Override
    public final void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        IntegralHolder integralHolder = (IntegralHolder) holder;
        IntegralListBean bean = logs.get(position);
        integralHolder.mSourceTxt.setText(bean.rechargeSource);
        integralHolder.mTimeTxt.setText(DateFormatUtil.formatDateTime(bean.time));
        // 整数积分不显示小数
        integralHolder.mNumberTxt.setText(bean.number == (int) bean.number
                ? String.valueOf((int) bean.number) : String.valueOf(bean.number));
    }

    /**
     * Looks up the three TextViews once per inflated row, so binding does not search the view tree
     * again.
     */
    static final class IntegralHolder extends RecyclerView.ViewHolder {
        TextView mSourceTxt;
        TextView mTimeTxt;
        TextView mNumberTxt;

        IntegralHolder(View itemView) {
            super(itemView);
            mSourceTxt = (TextView) itemView.findViewById(R.id.item_integral_txt_source);
            mTimeTxt = (TextView) itemView.findViewById(R.id.item_integral_txt_time);
            mNumberTxt = (TextView) itemView.findViewById(R.id.item_integral_txt_number);
        }
    }
}
