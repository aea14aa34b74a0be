/*
 * Binds the views of the patient file screen to fields of a PatientFileActivity and routes clicks
 * on the back image and the add-file text to its onClick. The constructor looks up every view in
 * the given root and fails at once if one is missing or has the wrong type. unbind then clears
 * those fields and detaches both listeners. The two calls must happen in that order, once each,
 * because a second unbind throws.
 */
package org.talvetra.healthdoctor.patientcase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.talvetra.healthdoctor.R;

/**
 * T is bounded by PatientFileActivity so the binding can write directly into that activity's view
 * fields.
 */
public class PatientFileActivity_ViewBinding<T extends PatientFileActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind. A null value is what marks the bindings as already
     * cleared.
     */
    protected T target;

    /**
     * The clickable views are also kept here, so unbind can detach their listeners after the
     * target's fields have been nulled.
     */
    private View viewImgActionbarGoback;

    private View viewAddPatientFile;

    @UiThread
    public PatientFileActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source. The description text names the
        // field and method for that error message.
        view = Utils.findRequiredView(source,R.id.img_actionbar_goback,"field 'imgActionbarGoback' and method 'onClick'");
                target.imgActionbarGoback = Utils.castView(view,R.id.img_actionbar_goback,"field 'imgActionbarGoback'",ImageView.class);
            viewImgActionbarGoback = view;
            // Butter Knife's debouncing listener drops repeated clicks that arrive in quick
            // succession, then hands the accepted click to doClick.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                //重载父类里的doClick方法，该方法会在接收到onClick事件后执行
                public final void doClick(View clickedView) {
                    // Both clickable views call the same onClick, so the activity must tell them
                    // apart by the clicked view's id.
                    target.onClick(clickedView);
                }
            });
        // findRequiredViewAsType combines lookup and cast, so the layout must contain each of
        // these ids with a matching view class.
        target.actionBarRelativelayoutLeftArea = Utils.findRequiredViewAsType (source,R.id.action_bar_relativelayout_left_area,"field 'actionBarRelativelayoutLeftArea'",RelativeLayout.class);
        target.textviewActionbarTitle = Utils.findRequiredViewAsType (source,R.id.textview_actionbar_title,"field 'textviewActionbarTitle'",TextView.class);
        view = Utils.findRequiredView (source,R.id.addPatientFile,"field 'addPatientFile' and method 'onClick'");
                target.addPatientFile = Utils.castView(view,R.id.addPatientFile,"field 'addPatientFile'",TextView.class);
            viewAddPatientFile = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                //重载父类里的doClick方法，该方法会在接收到onClick事件后执行
                public final void doClick(View clickedView) {
                    target.onClick(clickedView);
                }
            });
        target.baseTitle =  Utils.findRequiredViewAsType (source,R.id.base_title,"field 'baseTitle'",RelativeLayout.class);
        target.tvName = Utils.findRequiredViewAsType (source,R.id.tv_name,"field 'tvName'",TextView.class);
        target.tvSex = Utils.findRequiredViewAsType (source,R.id.tv_sex,"field 'tvSex'", TextView.class);
        target.tvAge = Utils.findRequiredViewAsType (source,R.id.tv_age,"field 'tvAge'", TextView.class);
        target.tvPatientComeFrom = Utils.findRequiredViewAsType(source,R.id.tv_patientComeFrom,"field 'tvPatientComeFrom'",TextView.class);
        target.tvDisease = Utils.findRequiredViewAsType(source,R.id.tv_disease,"field 'tvDisease'",TextView.class);
        target.tvDoctor = Utils.findRequiredViewAsType(source,R.id.tv_doctor,"field 'tvDoctor'",TextView.class);
        target.tvOperationTime = Utils.findRequiredViewAsType(source,R.id.tv_operationTime,"field 'tvOperationTime'",TextView.class);
        target.lvlocalPatientFile = Utils.findRequiredViewAsType(source,R.id.lv_localPatientFile,"field 'lvlocalPatientFile'",ListView.class);
        target.lvPatientFile = Utils.findRequiredViewAsType(source,R.id.lv_PatientFile,"field 'lvPatientFile'",ListView.class);
        target.svscrollView = Utils.findRequiredViewAsType(source,R.id.sv_scrollView,"field 'svscrollView'",ScrollView.class);
        target.tvlocalPatientFile = Utils.findRequiredViewAsType(source,R.id.tv_localPatientFile,"field 'tvlocalPatientFile'",TextView.class);
        target.tvPatientFile = Utils.findRequiredViewAsType(source,R.id.tv_PatientFile,"field 'tvPatientFile'",TextView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
            // Guards against a second call: once target is cleared, unbind throws instead of
            // touching the views again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            // Nulling the fields lets the activity drop its references to the bound view
            // hierarchy.
            target.imgActionbarGoback = null;
            target.actionBarRelativelayoutLeftArea = null;
            target.textviewActionbarTitle = null;
            target.addPatientFile = null;
            target.baseTitle = null;
            target.tvName = null;
            target.tvSex = null;
            target.tvAge = null;
            target.tvPatientComeFrom = null;
            target.tvDisease = null;
            target.tvDoctor = null;
            target.tvOperationTime = null;
            target.lvlocalPatientFile = null;
            target.lvPatientFile = null;
            target.svscrollView = null;
            target.tvlocalPatientFile = null;
            target.tvPatientFile = null;

        // Listeners are removed through the kept views, since the target's field for the same view
        // is already null.
        viewImgActionbarGoback.setOnClickListener(null);
        viewImgActionbarGoback = null;
        viewAddPatientFile.setOnClickListener(null);
        viewAddPatientFile = null;

        // Clearing target last arms the guard above for any later call.
        this.target = null;
    }
}
