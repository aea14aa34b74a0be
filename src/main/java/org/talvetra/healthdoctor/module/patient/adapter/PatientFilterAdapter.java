/*
 * Feeds a recycler view from either the patient list or the referral list, chosen by referralMode,
 * with one row holder for both. getDataItemCount and the bind step read the flag on each call, so
 * the list for the new mode must be filled before the view refreshes. Patient rows show name,
 * time, age, sex, disease type, follow icon and tags. Referral rows show name, status, sex, age
 * and a line naming both doctors, with icon and tags hidden. Taps go to onClick for patients and
 * onReferralClick for referrals.
 */
package org.talvetra.healthdoctor.module.patient.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.xxxrecylcerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.talvetra.healthdoctor.data.database.bean.NewPatientBean;
import org.talvetra.healthdoctor.data.database.bean.ReferralBean;
import org.talvetra.healthdoctor.module.patient.holder.PatientFilterHolder;
import org.talvetra.healthdoctor.utils.CaseLabelManager;
import org.talvetra.healthdoctor.utils.IdCardUtils;
import org.talvetra.healthdoctor.utils.LogUtils2;

/**
 * 筛选界面Adapter
 */

public final class PatientFilterAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {
    //病人列表
    public List<NewPatientBean> patients;
    //转诊病患列表
    public List<ReferralBean> referrals;
    //当前界面模式是否是转诊病患
    public boolean referralMode;

    /**
     * Captured when each row binds, so set it before binding: a row bound while it is null gets no
     * tap handler.
     */
    public OnPatientItemClickListener listener;

    private Context context;


    /**
     * patients must be non-null since patient mode is the default; referrals starts empty and
     * non-null, so referral mode before any referrals arrive shows zero rows instead of failing.
     */
    public PatientFilterAdapter(List<NewPatientBean> patients, Context c) {
        this.patients = patients;

        //设置转诊默认为空
        referrals = new ArrayList<ReferralBean>();

        this.context = c;
    }

    @Override
    public int getDataItemCount() {
        return !referralMode ? patients.size() : referrals.size();
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        return new PatientFilterHolder(parent);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PatientFilterHolder) {

            if(!referralMode) {
                PatientFilterHolder filterHolder = (PatientFilterHolder) holder;
                final NewPatientBean item = patients.get(position);
                final OnPatientItemClickListener listener = this.listener;
                if (item != null) {
                    if (listener != null) {
                        filterHolder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listener.onClick(v, item);
                            }
                        });
                    }
                    filterHolder.mNameTxt.setText(item.getPatientName());
                    // Any failure below, such as a non-numeric disease type, or a null focus or
                    // notes field, stops the rest of this row's setup, hides the follow icon and
                    // tags, and is logged.
                    try {
                        String cardId = item.getCardId();
                        filterHolder.mOperateTimeTxt.setText(item.getTimeShowMessage());
                        // For a non-empty id, length 18 reads the character at index 16 and any
                        // other length index 14, so an id shorter than 15 characters throws on the
                        // sex line and ends in the catch below.
                        if (!TextUtils.isEmpty(cardId)) {
                            //身份证号中表示性别的那一位
                            int sexIndex = cardId.length() == 18 ? 16 : 14;
                            filterHolder.mAgeTxt.setText(IdCardUtils.getAge(cardId) + "\u5c81");
                            // Character codes keep the digit's parity since '0' is 48: '3' (51) is
                            // odd and gets the second text, '4' (52) the first.
                            filterHolder.mSexTxt.setText(item.getCardId().charAt(sexIndex) % 2 == 0 ? "\u5973" : "\u7537");
                        } else {
                            filterHolder.mAgeTxt.setText("");
                            filterHolder.mSexTxt.setText("");
                        }
                        if (TextUtils.isEmpty(item.getDiseaseType())) {
                            filterHolder.mTypeTxt.setText("\u672a\u4e0a\u4f20\u75c5\u75c7\u4fe1\u606f");
                        } else if (Integer.parseInt(item.getDiseaseType()) == -1) {
                            filterHolder.mTypeTxt.setText("\u95e8\u8bca");
                        } else {
                            filterHolder.mTypeTxt.setText(CaseLabelManager.getInstance()
                                    .getLabel(Integer.valueOf(Integer.parseInt(item.getDiseaseType()))));
                        }
                        // Values other than "0" and "1" leave the icon as the recycled row last
                        // had it.
                        if (item.getFocusPatient().equals("0")) {
                            filterHolder.mFollowImg.setVisibility(View.GONE);
                        } else if (item.getFocusPatient().equals("1")) {
                            filterHolder.mFollowImg.setVisibility(View.VISIBLE);
                        }
                        if (!item.getPatientNotes().equals("")) {
                            // The holder's tag list is reused across rows, so it is emptied before
                            // refilling.
                            filterHolder.items.clear();
                            filterHolder.mRecyclerView.setVisibility(View.VISIBLE);
                            //标签以"&&"分隔
                            for (int i = 0; i < item.getPatientNotes().split("&&").length; i++) {
                                filterHolder.items.add(item.getPatientNotes().split("&&")[i]);
                            }
                            // The notes are split on "&&" and split drops trailing empty pieces:
                            // "a&&b" gives two tags, while "&&" gives none and reaches the else
                            // below that hides the list.
                            if (filterHolder.items.size() != 0) {
                                filterHolder.adapter.notifyDataSetChanged();
                            } else {
                                filterHolder.mRecyclerView.setVisibility(View.GONE);
                            }
                        } else {
                            filterHolder.mRecyclerView.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        filterHolder.mFollowImg.setVisibility(View.GONE);
                        filterHolder.mRecyclerView.setVisibility(View.GONE);
                        LogUtils2.logError("PatientFilterHolder:", e.getMessage());
                    }
                }
            }else{
                PatientFilterHolder filterHolder = (PatientFilterHolder) holder;
                final ReferralBean referral = referrals.get(position);
                final OnPatientItemClickListener listener = this.listener;
                if (referral != null) {
                    if (listener != null) {
                        filterHolder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listener.onReferralClick(referral);
                            }
                        });
                    }
                    filterHolder.mNameTxt.setText(referral.patientName);
                    filterHolder.mOperateTimeTxt.setText(referral.currentStatus);
                    String cardId = referral.cardId;
                    if (!TextUtils.isEmpty(cardId)) {
                        // Here age comes straight from the referral even without a card id, and
                        // sex from IdCardUtils.
                        filterHolder.mSexTxt.setText(IdCardUtils.getGender(cardId));
                        filterHolder.mAgeTxt.setText(referral.patientAge);
                    } else {
                        filterHolder.mSexTxt.setText("");
                        filterHolder.mAgeTxt.setText(referral.patientAge);
                    }
                    filterHolder.mTypeTxt.setText("\u7531" + referral.fromDoctorName + "\u8f6c\u8bca\u7ed9" + referral.toDoctorName);
                    filterHolder.mFollowImg.setVisibility(View.GONE);
                    filterHolder.mRecyclerView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Only onClick receives the tapped view; onReferralClick gets just the referral.
     */
    public interface OnPatientItemClickListener{
        void onClick(View view, NewPatientBean item);
        void onReferralClick(ReferralBean referral);
    }

}
