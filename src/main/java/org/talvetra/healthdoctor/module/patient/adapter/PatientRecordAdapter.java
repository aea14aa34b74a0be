/*
 * Shows a patient's record history, one PatientPersonalHolder row per record. Binding a row picks
 * an icon and action text from the record's numeric type and shows the admin doctor's name when
 * present. It also looks up a case label for the type and formats the upload time. Tapping the row
 * hands the record to the listener.
 */
package org.talvetra.healthdoctor.module.patient.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.xxxrecylcerview.BaseRecyclerAdapter;

import java.util.List;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.bean.PatientRecordItemBean;
import org.talvetra.healthdoctor.module.patient.holder.PatientPersonalHolder;
import org.talvetra.healthdoctor.utils.CaseLabelManager;
import org.talvetra.healthdoctor.utils.DateFormatUtil;
import org.talvetra.healthdoctor.utils.LogUtil;

public final class PatientRecordAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {
    public List<PatientRecordItemBean> records;
    /**
     * Captured when a row binds, so changing it affects only rows bound afterwards; a row bound
     * while it was null ignores taps.
     */
    public OnRecordClickListener listener;

    private Context context;

    public PatientRecordAdapter(List<PatientRecordItemBean> records, Context c) {
        this.records = records;

        this.context = c;
    }

    @Override
    public int getDataItemCount() {
        // records must not be null; a null element still counts as a row but is left unbound.
        return records.size();
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        return new PatientPersonalHolder(parent);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PatientPersonalHolder) {

            PatientPersonalHolder recordHolder = (PatientPersonalHolder) holder;
            final PatientRecordItemBean record = records.get(position);
            final OnRecordClickListener listener = this.listener;
            if (record != null) {
                recordHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onRecordClick(record);
                        }
                    }
                });
                switch (record.type) {
                    case "0":
                        break;
                    default:
                        break;
                }
                // type must be a numeric string: a null type already fails at the string switch
                // above and a non-numeric one fails here, and neither is caught within this
                // method.
                switch (Integer.parseInt(record.type)) {
                    // Types 0, 2 to 8, 10 and 11 share the same action text, with 0 using the
                    // record icon and the rest the case icon; 1 and 9 get the report icon and an
                    // upload text, and 22 gets the referral icon and its own text.
                    case 0:
                        recordHolder.mContentTxt.setText(record.uploaderName + "\u4e3a\u75c5\u4eba\u6dfb\u52a0");
                        recordHolder.mIconImg.setImageDrawable(recordHolder.context.getResources()
                                .getDrawable(R.drawable.sick_ic_record));
                        break;
                    case 1:
                    case 9:
                        recordHolder.mContentTxt.setText(record.uploaderName + "\u4e0a\u4f20");
                        recordHolder.mIconImg.setImageDrawable(recordHolder.context.getResources()
                                .getDrawable(R.drawable.backlog_ic_report));
                        break;
                    case 2:
                    case 6:
                        recordHolder.mIconImg.setImageDrawable(recordHolder.context.getResources().getDrawable(R.drawable.sick_ic_case));
                        recordHolder.mContentTxt.setText(record.uploaderName + "\u4e3a\u75c5\u4eba\u6dfb\u52a0");
                        break;
                    case 3:
                    case 7:
                        recordHolder.mIconImg.setImageDrawable(recordHolder.context.getResources().getDrawable(R.drawable.sick_ic_case));
                        recordHolder.mContentTxt.setText(record.uploaderName + "\u4e3a\u75c5\u4eba\u6dfb\u52a0");
                        break;
                    case 4:
                    case 8:
                        recordHolder.mIconImg.setImageDrawable(recordHolder.context.getResources().getDrawable(R.drawable.sick_ic_case));
                        recordHolder.mContentTxt.setText(record.uploaderName + "\u4e3a\u75c5\u4eba\u6dfb\u52a0");
                        break;
                    case 5:
                        recordHolder.mIconImg.setImageDrawable(recordHolder.context.getResources().getDrawable(R.drawable.sick_ic_case));
                        recordHolder.mContentTxt.setText(record.uploaderName + "\u4e3a\u75c5\u4eba\u6dfb\u52a0");
                        break;
                    case 10:
                        recordHolder.mIconImg.setImageDrawable(recordHolder.context.getResources().getDrawable(R.drawable.sick_ic_case));
                        recordHolder.mContentTxt.setText(record.uploaderName + "\u4e3a\u75c5\u4eba\u6dfb\u52a0");
                        break;
                    case 11:
                        recordHolder.mIconImg.setImageDrawable(recordHolder.context.getResources().getDrawable(R.drawable.sick_ic_case));
                        recordHolder.mContentTxt.setText(record.uploaderName + "\u4e3a\u75c5\u4eba\u6dfb\u52a0");
                        break;
                    case 22:
                        recordHolder.mIconImg.setImageDrawable(recordHolder.context.getResources().getDrawable(R.drawable.referral));
                        recordHolder.mContentTxt.setText(record.uploaderName + "\u63d0\u4ea4\u8f6c\u8bca");
                        break;
                    // Any other type leaves icon and text as the reused row last had them, since
                    // nothing is reset here.
                    default:
                        break;
                }
                // An empty or null name hides the doctor line and clears its text, so a reused row
                // never shows the previous record's doctor.
                if (!TextUtils.isEmpty(record.adminDoctorName)) {
                    recordHolder.mDocNameTxt.setText(record.adminDoctorName + "\u533b\u751f");
                    recordHolder.mDocNameTxt.setVisibility(View.VISIBLE);
                } else {
                    recordHolder.mDocNameTxt.setText("");
                    recordHolder.mDocNameTxt.setVisibility(View.GONE);
                }
                // Every type, including those the switch above ignores, is looked up as a case
                // label, e.g. type "22" asks for label 22.
                recordHolder.mTypeTxt.setText(CaseLabelManager.getInstance()
                        .getLabel(Integer.valueOf(Integer.parseInt(record.type))));
                try {
                    // uploadTime is parsed as a long before formatting, so a null or non-numeric
                    // value lands in the catch.
                    recordHolder.mTimeTxt.setText(DateFormatUtil.formatDate(Long.parseLong(record.uploadTime)));
                } catch (Exception e) {
                    //时间无法解析时直接显示原始值
                    recordHolder.mTimeTxt.setText(record.uploadTime);
                    LogUtil.logError("PatientPersonalHolder", e.getMessage());
                }
            }
        }
    }


    /**
     * Receives the record of the tapped row, not its position.
     */
    public interface OnRecordClickListener {
        void onRecordClick(PatientRecordItemBean record);
    }
}
