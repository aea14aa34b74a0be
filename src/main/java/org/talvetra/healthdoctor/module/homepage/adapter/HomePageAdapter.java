/*
 * Shows a list of OperateNews items in a RecyclerView that has header and footer support from its
 * base adapter. The item count comes from newsList and each row is a HomePageHolder. Binding fills
 * a row with the title, the doctor name, a relative time and an import line, and hands a row tap
 * to the listener field.
 */
package org.talvetra.healthdoctor.module.homepage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.xxxrecylcerview.HeaderFooterAdapter;

import java.util.List;

import org.talvetra.healthdoctor.bean.OperateNews;
import org.talvetra.healthdoctor.module.homepage.holder.HomePageHolder;
import org.talvetra.healthdoctor.utils.DateFormatUtil;

public final class HomePageAdapter extends HeaderFooterAdapter<RecyclerView.ViewHolder> {

  /**
   * Held by reference, not copied, so the caller's list and this field are the same list.
   */
  public List<OperateNews> newsList;
  @Override
  public final int getDataItemCount() {
    return newsList.size();
  }

  @Override
  public final RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
    return new HomePageHolder(parent);
  }

  @Override
  public final void bindItemViewHolder(RecyclerView.ViewHolder vh, int position) {
    if (vh instanceof HomePageHolder) {
      HomePageHolder holder = (HomePageHolder)vh;
      final OperateNews data = newsList.get(position);
      // The listener is read once per bind, so it has to be set before rows are bound; a row bound
      // earlier keeps the value it saw then.
      final OnItemClickListener clickListener = listener;
      if (data != null) {
        //itemClickListener
        holder.itemView.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            clickListener.onItemClick(data);
          }
        });
        holder.mDiseaseTypeTxt.setText(data.title);
        //医生名
        if (!TextUtils.isEmpty(data.adminDoctorName)) {
          holder.mDocNameTxt.setText(data.adminDoctorName + "医生");
          holder.mDocNameTxt.setVisibility(View.VISIBLE);
        } else {
          holder.mDocNameTxt.setText("");
          holder.mDocNameTxt.setVisibility(View.GONE);
        }
        //时间
        if (data.time.length() <= 10) {
          holder.mTimeTxt.setText(DateFormatUtil.formatRelativeTime(Long.parseLong(data.time)));
        } else {
          holder.mTimeTxt.setText(
              DateFormatUtil.formatRelativeTime(Long.parseLong(data.time) / 1000));
        }
        //导入人
        if (!data.uploadName.equals("患者")) {
          holder.mUpLoadNameTxt.setText(data.patientName + "由" + data.uploadName + "导入");
        } else {
          holder.mUpLoadNameTxt.setText("由患者" + data.patientName + "导入");
        }
      }
    }
  }

  public HomePageAdapter(List<OperateNews> operateNewses, Context context) {
    newsList = operateNewses;
    this.mContext = context;
  }

  private Context mContext;
  public OnItemClickListener listener;

  public interface OnItemClickListener {
    void onItemClick(OperateNews news);
  }
}
