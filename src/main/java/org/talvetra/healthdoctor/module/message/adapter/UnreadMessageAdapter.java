package org.talvetra.healthdoctor.module.message.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.xxxrecylcerview.HeaderFooterAdapter;

import java.util.List;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.config.AppConfig;
import org.talvetra.healthdoctor.data.database.bean.PriDocPointBean;
import org.talvetra.healthdoctor.data.database.bean.UnreadMes;
import org.talvetra.healthdoctor.module.message.holder.GraphicInterrogationHolder;
import org.talvetra.healthdoctor.utils.DateFormatUtil;

public final class UnreadMessageAdapter extends HeaderFooterAdapter<RecyclerView.ViewHolder> {
    public List<UnreadMes> messages;
    public OnItemClickListener onItemClickListener;

    public UnreadMessageAdapter(List<UnreadMes> messages) {
        this.messages = messages;
    }

    @Override
    public final int getDataItemCount() {
        return messages.size();
    }

    @Override
    public final RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        return new GraphicInterrogationHolder(parent);
    }

    @Override
    public final void bindItemViewHolder(final RecyclerView.ViewHolder holder, final int i) {
        if (holder instanceof GraphicInterrogationHolder) {
            final GraphicInterrogationHolder graphicHolder = (GraphicInterrogationHolder) holder;
            final UnreadMes mes = this.messages.get(i);
            // the listener is captured at bind time
            final OnItemClickListener listener = onItemClickListener;
            if (null != listener) {
                graphicHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        listener.onClick(graphicHolder.itemView, mes, i);
                    }
                });
            }
            if (null != mes) {
                if (TextUtils.isEmpty(mes.getAdminDoctorName())) {
                    graphicHolder.mDocNameTxt.setVisibility(View.GONE);
                } else {
                    graphicHolder.mDocNameTxt.setVisibility(View.VISIBLE);
                    graphicHolder.mDocNameTxt.setText(mes.getAdminDoctorName() + " 医生的患者");
                }
                Glide.with(graphicHolder.context).load(AppConfig.imageBaseUrl + mes.getHeadpic()).into(graphicHolder.mHeadImg);
                graphicHolder.mNameTxt.setText(mes.getPatientName());
                if (!TextUtils.isEmpty(mes.getTuwenStatus())) {
                    switch (mes.getTuwenStatus()) {
                        case "0":
                            graphicHolder.mStatusTxt.setText("待回复");
                            graphicHolder.mStatusTxt.setTextColor(graphicHolder.context.getResources().getColor(R.color.item_notes_one));
                            break;
                        case "1":
                            graphicHolder.mStatusTxt.setText("进行中");
                            graphicHolder.mStatusTxt.setTextColor(graphicHolder.context.getResources().getColor(R.color.item_notes_three));
                            break;
                        case "2":
                            graphicHolder.mStatusTxt.setText("进行中");
                            graphicHolder.mStatusTxt.setTextColor(graphicHolder.context.getResources().getColor(R.color.item_notes_three));
                            break;
                        case "3":
                            graphicHolder.mStatusTxt.setText("已结束");
                            graphicHolder.mStatusTxt.setTextColor(graphicHolder.context.getResources().getColor(R.color.text_light_grey));
                            break;
                    }
                } else {
                    graphicHolder.mStatusTxt.setText("已结束");
                    graphicHolder.mStatusTxt.setTextColor(graphicHolder.context.getResources().getColor(R.color.text_light_grey));
                }
                List<PriDocPointBean> list = graphicHolder.databaseManager.findAll2();
                // the red point shows when the message's team has a stored point
                boolean visible = false;
                String teamId = mes.getTeamId();
                if (null != list) {
                    for (PriDocPointBean bean : list) {
                        if (bean.getTeamId().equals(mes.getTeamId())) {
                            visible = true;
                        }
                    }
                }
                if (visible) {
                    graphicHolder.mRedPointImg.setVisibility(View.VISIBLE);
                } else {
                    graphicHolder.mRedPointImg.setVisibility(View.GONE);
                }
            }
            try {
                if (mes.getTime().length() < 14) {
                    graphicHolder.mTimeTxt.setText(DateFormatUtil.formatDateTime(Long.parseLong(mes.getTime())));
                } else {
                    graphicHolder.mTimeTxt.setText(mes.getTime());
                }
            } catch (Exception e) {
                Log.d("GraphicInterrogation", e.getMessage());
            }
        }
    }

    public final void updateMessages(List<UnreadMes> list) {
        this.messages.clear();
        this.messages.addAll(list);
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        public void onClick(View view, UnreadMes data, int position);
    }
}
