/*
 * Shows one row per team member with their photo, hospital, name and role label, and opens a
 * member-detail screen when a non-admin row is tapped. Rows come from the shared members list
 * given to the constructor. Each row gets a fresh CheckMyTeamHolder. The photo is loaded with
 * Glide from AppConfig.imageBaseUrl plus the member's picture path. The extras sent on a tap
 * depend on whether the viewer is a manager.
 */
package org.talvetra.healthdoctor.module.team.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import java.util.List;

import org.talvetra.healthdoctor.bean.team.MembersBean;
import org.talvetra.healthdoctor.config.AppConfig;
import org.talvetra.healthdoctor.data.prefs.UserPrefs;
import org.talvetra.healthdoctor.module.personal.CheckMembersDetailsActivity;
import org.talvetra.healthdoctor.module.team.holder.CheckMyTeamHolder;

public final class CheckMyTeamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read by getItemCount and onBindViewHolder on every bind, so changes to this list show only
     * after a notify call.
     */
    public List<MembersBean> members;

    private Activity activity;

    private String  groupId;

    /**
     * Whether the current viewer manages the group; it chooses which set of extras a row tap
     * sends.
     */
    private boolean isManager;

    public CheckMyTeamAdapter(List<MembersBean> members, Activity activity, String groupId, boolean isManager) {
        this.members = members;
        this.activity = activity;
        this.groupId = groupId;
        this.isManager = isManager;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CheckMyTeamHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CheckMyTeamHolder) {
            final CheckMyTeamHolder checkMyTeamHolder = ((CheckMyTeamHolder) holder);
            final MembersBean bean = members.get(position);
            // Local final copies are needed because the anonymous click listener below can only
            // capture final locals.
            final Activity activity = this.activity;
            final String groupId = this.groupId;
            final boolean isManager = this.isManager;
            // The image URL is a plain concatenation, so a doctorHeadpic of "a.png" loads
            // imageBaseUrl + "a.png".
            Glide
                    .with(checkMyTeamHolder.itemView.getContext())
                    .load(AppConfig.imageBaseUrl + bean.doctorHeadpic)
                    .into(checkMyTeamHolder.mHeader);
            checkMyTeamHolder.mHospitalTxt.setText(bean.doctorHospitalName);
            checkMyTeamHolder.mNameTxt.setText(bean.doctorName);
            // Admin rows get the admin label and no click handler. Clearing the listener matters
            // because a holder last used for a non-admin row would otherwise keep that row's
            // listener.
            if (bean.isAdmin.equals("1")) {
                checkMyTeamHolder.mManagerTxt.setText("管理者");
                checkMyTeamHolder.itemView.setOnClickListener(null);
            } else {
                // A role other than "1" or "0" leaves the label text unchanged.
                switch (bean.role) {
                    case "1":
                        checkMyTeamHolder.mManagerTxt.setText("问诊助手");
                        break;
                    case "0":
                        checkMyTeamHolder.mManagerTxt.setText("普通助手");
                        break;
                }
                checkMyTeamHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Manager taps send key "1" and take the group id from UserPrefs under
                        // "groupId". All other taps send key "2" with the groupId given to the
                        // constructor.
                        if (isManager && !bean.isAdmin.equals("1")) {
                            Intent intent = new Intent();
                            intent.setClass(activity, CheckMembersDetailsActivity.class);
                            intent.putExtra("key", "1");
                            intent.putExtra("groupid", UserPrefs.getString2(activity,"groupId"));
                            intent.putExtra("doctorName", bean.doctorName);
                            intent.putExtra("doctorHospitalName", bean.doctorHospitalName);
                            intent.putExtra("doctorHeadpic", bean.doctorHeadpic);
                            intent.putExtra("doctorId", bean.doctorId);
                            intent.putExtra("isAdmin", bean.isAdmin);
                            activity.startActivity(intent);
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(activity, CheckMembersDetailsActivity.class);
                            intent.putExtra("groupid", groupId);
                            intent.putExtra("key", "2");
                            intent.putExtra("doctorName", bean.doctorName);
                            intent.putExtra("doctorHospitalName", bean.doctorHospitalName);
                            intent.putExtra("isAdmin", bean.isAdmin);
                            intent.putExtra("doctorHeadpic", bean.doctorHeadpic);
                            intent.putExtra("doctorId", bean.doctorId);
                            activity.startActivity(intent);
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return members.size();
    }
}
