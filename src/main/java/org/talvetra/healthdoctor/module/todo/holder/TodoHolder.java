package org.talvetra.healthdoctor.module.todo.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.talvetra.healthdoctor.R;

public class TodoHolder extends RecyclerView.ViewHolder{
    @BindView(R.id.todo_item_img_icon)
    public ImageView mIconImg;

    @BindView(R.id.todo_item_txt_content)
    public TextView mContentTxt;

    @BindView(R.id.todo_item_txt_time)
    public TextView mTimeTxt;

    @BindView(R.id.todo_item_txt_name)
    public TextView mNameTxt;

    @BindView(R.id.red_point)
    public ImageView mRedImage;

    @BindView(R.id.todo_item_txt_docName)
    public TextView mDocName;

    public Context context;

    public TodoHolder(ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_todo, parent, false));

        // Must run after super so that itemView exists, and the view fields stay null until it
        // does.
        ButterKnife.bind(this, itemView);
        // Kept so the adapter can load drawables through it.
        this.context = parent.getContext();
    }
}
