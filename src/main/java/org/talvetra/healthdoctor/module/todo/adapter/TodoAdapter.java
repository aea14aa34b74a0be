package org.talvetra.healthdoctor.module.todo.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.bean.TodoBean;
import org.talvetra.healthdoctor.module.todo.holder.TodoHolder;
import org.talvetra.healthdoctor.utils.DateFormatUtil;

import com.xxxrecylcerview.HeaderFooterAdapter;

public final class TodoAdapter extends HeaderFooterAdapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied, so setData and addData change the caller's list too.
     */
    public List<TodoBean> items;

    /**
     * When true, every bound row hides its unread dot whatever its readStatus.
     */
    public boolean hideRedDot = false;

    /**
     * Read at bind time, so rows bound while it is null get no click handler.
     */
    public OnItemClickListener listener;

    public interface OnItemClickListener {
        /**
         * Receives the row's dot image so the listener can change that view directly.
         */
        void onItemClick(TodoBean bean, int position, ImageView redImage);
    }

    public TodoAdapter(List<TodoBean> items) {
        this.items = items;
    }

    /**
     * Clears and then refills the list, so afterwards the view shows exactly the given entries.
     */
    public final void setData(List<TodoBean> list) {
        this.items.clear();
        this.items.addAll(list);
        notifyDataSetChanged();
    }

    public final void addData(List<TodoBean> list) {
        this.items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getDataItemCount() {
        return this.items.size();
    }

    @Override
    public int getDataItemType(int position) {
        // The string type code's numeric value becomes the view type; for example "3" gives 3.
        return Integer.parseInt(this.items.get(position).type);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        return new TodoHolder(parent);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof TodoHolder) {
            final TodoHolder todoHolder = (TodoHolder) holder;
            final TodoBean bean = this.items.get(position);

            if (listener != null) {
                // Copied into a final local so the anonymous click handler can capture it.
                final OnItemClickListener listenerOut = this.listener;

                todoHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is the value captured when the row was bound, not looked up
                        // again at click time.
                        listenerOut.onItemClick(bean, position, todoHolder.mRedImage);
                    }
                });
            }

            if (!TextUtils.isEmpty(bean.adminDoctorName)) {
                todoHolder.mDocName.setVisibility(View.VISIBLE);
                todoHolder.mDocName.setText(bean.adminDoctorName + "医生");
            } else {
                todoHolder.mDocName.setVisibility(View.GONE);
            }

            // Five codes are handled (0, 1, 3, 5 and 6), and each sets the name line, content
            // label and icon. Code 6 builds its name line from uploaderName rather than
            // patientName.
            switch (bean.type) {
                case "0":
                    todoHolder.mNameTxt.setText(bean.patientName + "向您提交");
                    todoHolder.mContentTxt.setText("手术预约");
                    todoHolder.mIconImg.setImageDrawable(todoHolder.context.getResources().getDrawable(R.drawable.com_ic_backlog));
                    break;
                case "3":
                    todoHolder.mNameTxt.setText("患者" + bean.patientName + "申请关联");
                    todoHolder.mContentTxt.setText("患者报到");
                    todoHolder.mIconImg.setImageDrawable(todoHolder.context.getResources().getDrawable(R.drawable.backlog_ic_follow));
                    break;
                case "5":
                    todoHolder.mNameTxt.setText("患者" + bean.patientName + "上传了随访");
                    todoHolder.mContentTxt.setText("随访提交");
                    todoHolder.mIconImg.setImageDrawable(todoHolder.context.getResources().getDrawable(R.drawable.backlog_ic_report));
                    break;
                case "1":
                    StringBuilder sb = new StringBuilder();
                    sb.append("患者").append(bean.patientName).append("向您发起");
                    todoHolder.mNameTxt.setText(sb);
                    todoHolder.mContentTxt.setText("电话问诊");
                    todoHolder.mIconImg.setImageDrawable(todoHolder.context.getResources().getDrawable(R.drawable.phone_wenzeng));
                    break;
                case "6":
                    todoHolder.mNameTxt.setText("由" + bean.uploaderName + "医生提交转诊");
                    todoHolder.mContentTxt.setText("患者转诊");
                    todoHolder.mIconImg.setImageDrawable(todoHolder.context.getResources().getDrawable(R.drawable.referral));
                    break;
            }

            // A readStatus of "0" shows the dot, and any other value hides it.
            todoHolder.mRedImage.setVisibility(bean.readStatus.equals("0") ? View.VISIBLE : View.GONE);

            // The time string is parsed as a long and passed to DateFormatUtil.formatRelativeTime.
            // If anything here throws, for example on a non-numeric value, the raw string is shown
            // instead.
            try {
                todoHolder.mTimeTxt.setText(DateFormatUtil.formatRelativeTime(Long.parseLong(bean.time)));
            } catch (Exception e) {
                todoHolder.mTimeTxt.setText(bean.time);
            }
            // Checked after the readStatus step so that this flag wins over it.
            if (hideRedDot) {
                todoHolder.mRedImage.setVisibility(View.GONE);
            }
        }

    }
}
