/*
 * Shows recent contacts in rows of PrivateCustomRecentViewHolder, which builds its own view from
 * the parent. Callers hand over the list at construction or through setDataList, set a listener
 * for row clicks, and may toggle a reload flag that is passed down to each row's refresh call.
 */
package com.netease.nim.uikit.recent.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.netease.nim.uikit.recent.holder.PrivateCustomRecentViewHolder;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public class PrivateCustomRecentContactAdapter extends RecyclerView.Adapter<PrivateCustomRecentViewHolder> {
    private List<RecentContact> dataList; //数据
    private OnItemListener onItemListener; //回调
    private boolean isReload = false; //是否刷新
    public PrivateCustomRecentContactAdapter(  List<RecentContact> data) {
        this.dataList=data;
    }
    //item点击监听
    public void setOnItemListener(OnItemListener l) {
        this.onItemListener = l;
    }
    //更新数据
    public void setDataList(List<RecentContact> dataList) {
        this.dataList = dataList;
        // Every row is rebound, whatever changed in the list.
        notifyDataSetChanged();
    }

    public  void isReload(boolean isReload){
        // Only stored; it reaches rows when they are next bound.
        this.isReload=isReload;
    }

    @Override
    public PrivateCustomRecentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PrivateCustomRecentViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(PrivateCustomRecentViewHolder holder, int position) {
        if (dataList != null) {
            // The position is fixed at bind time, so a click reports the index this row held when
            // it was last bound.
            holder.setOnItemClickListener(onItemListener,position);
            holder.inflate(dataList.get(position));
            holder.refresh(dataList.get(position), position,isReload);
        }
    }

    public interface OnItemListener {
        void onItemClick(int position);
        void dataNoneListener();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
