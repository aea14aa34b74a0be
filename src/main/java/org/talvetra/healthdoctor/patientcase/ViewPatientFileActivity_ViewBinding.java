/*
 * Binds the activity's views for ButterKnife. The constructor looks up each view by id in the
 * source view, checks its type, and assigns it to the matching field on the target activity. A
 * missing view or a view of the wrong type makes the lookup fail with an exception that names the
 * field. unbind reverses this by nulling every bound field and dropping the target, so the views
 * can be released.
 */
package org.talvetra.healthdoctor.patientcase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.patientcase.view.MyGridView;

public class ViewPatientFileActivity_ViewBinding<T extends ViewPatientFileActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ViewPatientFileActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.ivGoback = Utils.findRequiredViewAsType(source, R.id.iv_goback, "field 'ivGoback'", ImageView.class);
        target.actionBarRelativelayoutLeftArea = Utils.findRequiredViewAsType(source, R.id.action_bar_relativelayout_left_area, "field 'actionBarRelativelayoutLeftArea'", RelativeLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.baseTitle = Utils.findRequiredViewAsType(source, R.id.base_title, "field 'baseTitle'", RelativeLayout.class);
        target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_createTime, "field 'tvCreateTime'", TextView.class);
        target.tvLastAlterTime = Utils.findRequiredViewAsType(source, R.id.tv_lastAlterTime, "field 'tvLastAlterTime'", TextView.class);
        target.etAddRecord = Utils.findRequiredViewAsType(source, R.id.et_addRecord, "field 'etAddRecord'", EditText.class);
        target.gvGridview = Utils.findRequiredViewAsType(source, R.id.gv_gridview, "field 'gvGridview'", MyGridView.class);
        target.activityViewPatientFile = Utils.findRequiredViewAsType(source, R.id.activity_view_patient_file, "field 'activityViewPatientFile'", ScrollView.class);
        target.ivPicMulPick = Utils.findRequiredViewAsType(source, R.id.iv_picMulPick, "field 'ivPicMulPick'", ImageView.class);
        target.rlVoiceToTxt = Utils.findRequiredViewAsType(source, R.id.rl_voiceToTxt, "field 'rlVoiceToTxt'", RelativeLayout.class);
        target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvFinish'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The target is null only after an earlier unbind, so a second call throws instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivGoback = null;
        target.actionBarRelativelayoutLeftArea = null;
        target.tvTitle = null;
        target.baseTitle = null;
        target.tvCreateTime = null;
        target.tvLastAlterTime = null;
        target.etAddRecord = null;
        target.gvGridview = null;
        target.activityViewPatientFile = null;
        target.ivPicMulPick = null;
        target.rlVoiceToTxt = null;
        target.tvFinish = null;

        // Clearing the target is what arms the guard above for any later call.
        this.target = null;
    }
}
