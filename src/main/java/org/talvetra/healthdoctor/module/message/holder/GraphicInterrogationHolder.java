package org.talvetra.healthdoctor.module.message.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.data.database.PriDocPointDao;
import org.talvetra.healthdoctor.module.AppStarts;

public class GraphicInterrogationHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.message_item_img_header)
    public CircleImageView mHeadImg;

    @BindView(R.id.message_item_txt_name)
    public TextView mNameTxt;

    @BindView(R.id.message_item_txt_status)
    public TextView mStatusTxt;

    @BindView(R.id.message_item_txt_time)
    public TextView mTimeTxt;

    @BindView(R.id.message_item_img_red_point)
    public ImageView mRedPointImg;

    @BindView(R.id.message_item_txt_doc_name)
    public TextView mDocNameTxt;

    public Context context;
    public PriDocPointDao databaseManager;

    public GraphicInterrogationHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false));
        ButterKnife.bind(this, itemView);
        context = parent.getContext();
        databaseManager = new PriDocPointDao(AppStarts.getInstance());
    }
}
