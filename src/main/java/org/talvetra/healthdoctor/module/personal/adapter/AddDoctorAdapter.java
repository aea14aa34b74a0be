/*
 * Binds DoctorBean rows in the add-team-member list and records each doctor the user adds.
 * Selections are kept in three static lists shared by every instance. doctorIds and headPics are
 * appended in step and persisted to shared preferences on each add, while positions stores the
 * holder's position; HeadPicAdapter reads headPics directly to draw the chosen avatars. listener
 * must be set before any add click, because the click calls it without a null check.
 */
package org.talvetra.healthdoctor.module.personal.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.adapter.BaseViewHolder2;
import org.talvetra.healthdoctor.adapter.CommonAdapter;
import org.talvetra.healthdoctor.config.AppConfig;
import org.talvetra.healthdoctor.data.prefs.UserPrefs;
import org.talvetra.healthdoctor.domainbean.DoctorBean;
import org.talvetra.healthdoctor.utils.LogUtils2;

public final class AddDoctorAdapter extends CommonAdapter {
    private Context context8;
    /**
     * These lists are static, so selections outlive this adapter and are visible to
     * HeadPicAdapter; nothing in this class clears them.
     */
    public static List<String> doctorIds = new ArrayList<>();
    public static List<String> headPics = new ArrayList<>();
    public static List<Integer> positions = new ArrayList<>();
    public int mode = CHECK_MODE;

    private static final int CHECK_MODE = 1;

    public OnDoctorAddedListener listener;

    public AddDoctorAdapter(Context context) {
        super(context, R.layout.add_doctor_adapter);
        context8 = context;
    }

    @Override
    protected void bindViewHolder(final BaseViewHolder2 holder, Object item) {
        final DoctorBean bean = (DoctorBean) item;

        holder.setText2(R.id.textview_patient_case_item_name, bean.getName());
        holder.setText2(R.id.textview_patient_case_item_type, bean.getHospitalname());

        // A non-zero status means the doctor is already added. Because rows are recycled, both
        // branches reset the background and the label.
        if (bean.getStatus() != 0){
            holder.setAddMemberBackground(R.drawable.added_shape);
            holder.setText2(R.id.adapter_tv_add_member,"已添加");
        }else {
            holder.setAddMemberBackground(R.drawable.rectangle_shape);
            holder.setText2(R.id.adapter_tv_add_member,"添加团员");
        }
        holder.setOnAddMemberClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only status 0 adds, and status is set to 1 at the end, so repeated taps on the
                // same doctor add no duplicate entries.
                if (bean.getStatus() == 0){
                holder.setAddMemberBackground(R.drawable.added_shape);
                holder.setText2(R.id.adapter_tv_add_member,"已添加");
                    doctorIds.add(bean.getDid());
                    headPics .add(bean.getHeadpic());

                    positions.add(holder.position);
                    listener.onAdded();

                    // The two lists are saved in different forms: headPics as List.toString
                    // through UserPrefs, and doctorIds as a JSON array under the
                    // AppConfig.userInfoKey preferences.
                    UserPrefs.saveString(context, "getHeadpic",headPics.toString());
                    Log.e("talvetra","tag:    " +headPics);
                    SharedPreferences.Editor editor = context.getSharedPreferences(AppConfig.userInfoKey, Context.MODE_PRIVATE).edit();
                    editor.putString("getDid", JSON.toJSONString(doctorIds));
                    editor.apply();
                    bean.setStatus(1);
                }
            }
        });

        // Image errors are logged instead of thrown, so one bad head picture path does not stop
        // the row from binding.
        try {
            holder.setImage(AppConfig.imageBaseUrl+ bean.getHeadpic());
            UserPrefs.getString2(context, AppConfig.imageBaseUrl + bean.getHeadpic());
        }catch (Exception e){
            LogUtils2.log(tag,e.toString());
        }
    }

    public static interface OnDoctorAddedListener {
        void onAdded();
    }
}
