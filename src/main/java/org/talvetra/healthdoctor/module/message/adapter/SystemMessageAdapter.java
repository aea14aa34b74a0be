package org.talvetra.healthdoctor.module.message.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.ViewGroup;

import com.xxxrecylcerview.HeaderFooterAdapter;

import java.util.List;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.bean.SystemMessageBean;
import org.talvetra.healthdoctor.module.message.holder.SystemMessageHolder;
import org.talvetra.healthdoctor.utils.DateFormatUtil;

public final class SystemMessageAdapter extends HeaderFooterAdapter<RecyclerView.ViewHolder> {
    public List<SystemMessageBean> messages;

    public SystemMessageAdapter(List<SystemMessageBean> messages) {
        this.messages = messages;
    }

    @Override
    public final int getDataItemCount() {
        return messages.size();
    }

    @Override
    public final RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        return new SystemMessageHolder(parent);
    }

    @Override
    public final void bindItemViewHolder(final RecyclerView.ViewHolder holder, int i) {
        if (holder instanceof SystemMessageHolder) {
            SystemMessageHolder systemHolder = (SystemMessageHolder) holder;
            SystemMessageBean bean = this.messages.get(i);
            if (null != bean) {
                systemHolder.mTimeTxt.setText("");
                try {
                    switch (String.valueOf(bean.type)) {
                        case "0":
                            systemHolder.mIconImg.setImageResource(R.drawable.news_ic_order);
                            systemHolder.mTypeTxt.setText("手术预约");
                            break;
                        case "1":
                            systemHolder.mIconImg.setImageResource(R.drawable.phone_wenzeng);
                            systemHolder.mTypeTxt.setText("电话问诊");
                            break;
                        case "6":
                            systemHolder.mIconImg.setImageResource(R.drawable.referral);
                            systemHolder.mTypeTxt.setText("患者转诊");
                            break;
                        case "7":
                            systemHolder.mIconImg.setImageResource(R.drawable.news_ic_upgrade);
                            systemHolder.mTypeTxt.setText("资格认证");
                            break;
                    }
                    systemHolder.mContentTxt.setText(bean.content);
                    systemHolder.mTimeTxt.setText(DateFormatUtil.formatDate(Long.parseLong(bean.time)));
                } catch (Exception e) {
                    Log.d("GraphicInterrogation", e.getMessage());
                }
            }
        }
    }
}
