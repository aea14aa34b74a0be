package org.talvetra.healthdoctor.module.message.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.talvetra.healthdoctor.R;

public class SystemMessageHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.system_message_item_img_icon)
    public ImageView mIconImg;

    @BindView(R.id.system_message_item_txt_type)
    public TextView mTypeTxt;

    @BindView(R.id.system_message_item_txt_time)
    public TextView mTimeTxt;

    @BindView(R.id.system_message_item_txt_content)
    public TextView mContentTxt;

    private Context context;

    public SystemMessageHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).
            inflate(R.layout.item_system_message, parent, false));
        ButterKnife.bind(this, itemView);
        context = parent.getContext();
    }
}
