/*
 * Row view holder for template editing that exposes the checkbox and the title and content edit
 * fields that EditTemplateAdapter reads and writes.
 */
package org.talvetra.healthdoctor.module.templates.holder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.talvetra.healthdoctor.R;

/**
 * 编辑模板 holder
 */

public class EditTemplateHolder extends RecyclerView.ViewHolder {
    // 选择框
    @BindView(R.id.edit_model_item_cb_select)
    public CheckBox mSelectCb;
    // 标题EditText
    @BindView(R.id.edit_model_edit_title)
    public EditText mTitleEdit;
    // 内容EditText
    @BindView(R.id.edit_model_edit_content)
    public EditText mContentEdit;

    public EditTemplateHolder(ViewGroup parent) {
        // Inflates with attachToRoot false because the RecyclerView attaches the row itself; the
        // parent still supplies layout params.
        super(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_edit_model, parent, false));
        ButterKnife.bind(this, itemView);
    }
}
