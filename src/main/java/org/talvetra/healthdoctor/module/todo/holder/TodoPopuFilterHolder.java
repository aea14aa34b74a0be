package org.talvetra.healthdoctor.module.todo.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.module.todo.TodoActivity;
import org.talvetra.healthdoctor.module.todo.adapter.TodoFilterAdapter;

public class TodoPopuFilterHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.todo_filter_item_img_count)
    ImageView mSelectImg;

    @BindView(R.id.todo_filter_item_txt_name)
    TextView mNameTxt;

    /**
     * Inflates item_todo_filter without attaching it, then lets ButterKnife fill the two fields.
     */
    public TodoPopuFilterHolder( ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_todo_filter, parent, false));

        ButterKnife.bind(this, itemView);
    }

    public final void bind(final List<TodoActivity.FilterItem> filters,
                           final TodoFilterAdapter.OnFilterClickListener listener,
                           final int position,
                           boolean isSelect,
                           final Context context) {
        // A null or empty list binds nothing, so position is only used against a non-empty list.
        if (filters == null || filters.size() == 0) {
            return;
        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Value and label are read from the list at click time, and the whole row view is
                // passed on.
                listener.onClick(itemView, position, filters.get(position).value, filters.get(position).label);
            }
        });

        mNameTxt.setText(filters.get(position).label);
        // Selected rows use the theme colour and others dark grey, alongside the check image
        // below.
        mNameTxt.setTextColor(context.getResources().getColor(isSelect ? R.color.app_theme_color : R.color.text_dark_grey));

        if (isSelect) {
            mSelectImg.setVisibility(View.VISIBLE);
        } else {
            mSelectImg.setVisibility(View.GONE);
        }
    }
}
