/*
 * Inflates one home page list row and binds its four text views through ButterKnife, so the
 * adapter can fill them directly.
 */
package org.talvetra.healthdoctor.module.homepage.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.talvetra.healthdoctor.R;

public class HomePageHolder extends RecyclerView.ViewHolder {
  private Context mContext;
  @BindView(R.id.home_page_adapter_txt_disease_type)
  public TextView mDiseaseTypeTxt;
  @BindView(R.id.home_page_adapter_txt_doc_name)
  public TextView mDocNameTxt;
  @BindView(R.id.home_page_adapter_txt_time)
  public TextView mTimeTxt;
  @BindView(R.id.home_page_adapter_txt_up_load_name)
  public TextView mUpLoadNameTxt;

  public HomePageHolder(ViewGroup parent) {
    // attachToRoot is false because RecyclerView attaches the row itself. ButterKnife.bind needs
    // itemView, which exists only after this super call.
    super(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_page_list_item, parent, false));
    ButterKnife.bind(this, itemView);
    mContext = parent.getContext();
  }

}
