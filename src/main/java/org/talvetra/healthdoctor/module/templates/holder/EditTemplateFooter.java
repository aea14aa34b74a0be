package org.talvetra.healthdoctor.module.templates.holder;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import org.talvetra.healthdoctor.R;

/**
 * Footer row holding the add-template text view edit_model_txt_add.
 */
public class EditTemplateFooter extends RecyclerView.ViewHolder {

    @BindView(R.id.edit_model_txt_add)
    TextView mAddTxt;

    protected EditTemplateFooter() {
        super(null);
    }
}
