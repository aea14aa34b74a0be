/*
 * Holds the add-template text view of a footer row; the constructor binds mAddTxt from the given
 * item view, which must contain edit_model_txt_add.
 */
package org.talvetra.healthdoctor.module.templates.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.talvetra.healthdoctor.R;

public class EditTemplateFooter extends RecyclerView.ViewHolder {

    @BindView(R.id.edit_model_txt_add)
    TextView mAddTxt;

    protected EditTemplateFooter(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
