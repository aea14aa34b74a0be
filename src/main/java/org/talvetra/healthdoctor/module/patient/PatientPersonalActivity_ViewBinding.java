/*
 * Connects PatientPersonalActivity's layout to its fields and click handlers, and later undoes
 * that. The constructor looks up each view id under the source view and stores the result in the
 * matching target field. It also gives five views debounced click listeners that call back into
 * the target, and keeps those five views here. unbind may run once after construction: it nulls
 * every target field, detaches the five listeners and drops the target, so a second call throws.
 */
package org.talvetra.healthdoctor.module.patient;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xxxrecylcerview.XXXRecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.widget.VSwipeRefreshLayout;

public class PatientPersonalActivity_ViewBinding<T extends PatientPersonalActivity> implements Unbinder {
    /**
     * Held until unbind; a null value marks the bindings as cleared, which is what the check in
     * unbind tests.
     */
    protected T target;
    /**
     * Kept only so unbind can remove this view's click listener; the same holds for the four
     * fields below.
     */
    private View viewBack;
    private View viewMore;
    private View viewScores;
    private View viewConfirm;
    private View viewRetry;

    @UiThread
    public PatientPersonalActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails at once if the id is absent under source or the view is not
        // of the given class, with the quoted field text in the message, so layout and fields must
        // stay in step.
        target.mHead = Utils.findRequiredViewAsType(source, R.id.patient_personal_cimg_head, "field 'mHead'", CircleImageView.class);
        target.mSpecialImg = Utils.findRequiredViewAsType(source, R.id.patient_personal_img_special, "field 'mSpecialImg'", ImageView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.patient_personal_recycler, "field 'mRecyclerView'", XXXRecyclerView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.patient_personal_refresh, "field 'mRefresh'", VSwipeRefreshLayout.class);
        target.mAgeTxt = Utils.findRequiredViewAsType(source, R.id.patient_personal_txt_age, "field 'mAgeTxt'", TextView.class);
        target.mNameTxt = Utils.findRequiredViewAsType(source, R.id.patient_personal_txt_name, "field 'mNameTxt'", TextView.class);
        target.mSexTxt = Utils.findRequiredViewAsType(source, R.id.patient_personal_txt_sex, "field 'mSexTxt'", TextView.class);
        target.mTypeTxt = Utils.findRequiredViewAsType(source, R.id.patient_personal_txt_type, "field 'mTypeTxt'", TextView.class);
        target.mHospitalNumberTxt = Utils.findRequiredViewAsType(source, R.id.patient_personal_title_txt_hospital_number, "field 'mHospitalNumberTxt'", TextView.class);
        target.mCHA2Txt = Utils.findRequiredViewAsType(source, R.id.patient_personal_txt_CHA2, "field 'mCHA2Txt'", TextView.class);
        target.mHASBLEDTxt = Utils.findRequiredViewAsType(source, R.id.patient_personal_txt_HASBLED, "field 'mHASBLEDTxt'", TextView.class);
        target.mNotesRecyclerView = Utils.findRequiredViewAsType(source, R.id.patient_personal_item_recycler, "field 'mNotesRecyclerView'", XXXRecyclerView.class);
        // One lookup serves both the field and the handler: the view is cast for mScoresLl,
        // remembered for unbind and given the click listener.
        view = Utils.findRequiredView(source, R.id.patient_personal_ll_scores, "field 'mScoresLl' and method 'onScoresClick'");
        target.mScoresLl = Utils.castView(view, R.id.patient_personal_ll_scores, "field 'mScoresLl'", LinearLayout.class);
        viewScores = view;
        // Debounced, so rapid repeat taps are filtered; the view that was tapped is passed through
        // to onScoresClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onScoresClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.patient_personal_img_more, "field 'mMoreImg' and method 'moreClick'");
        target.mMoreImg = Utils.castView(view, R.id.patient_personal_img_more, "field 'mMoreImg'", ImageView.class);
        viewMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.moreClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.patient_personal_img_confirm, "field 'mConfirmTxt' and method 'uploadTags'");
        target.mConfirmTxt = Utils.castView(view, R.id.patient_personal_img_confirm, "field 'mConfirmTxt'", TextView.class);
        viewConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.uploadTags(v);
            }
        });
        target.mRelTitlebar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mRelTitlebar'", RelativeLayout.class);
        target.mLlNoInternet = Utils.findRequiredViewAsType(source, R.id.ll_no_internet, "field 'mLlNoInternet'", LinearLayout.class);
        // The back button and retry text have no field on the target; they are looked up only to
        // attach handlers, and those handlers take no view argument.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'backClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.backClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_retry_no_internet, "method 'refreshDataList'");
        viewRetry = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.refreshDataList();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws rather than touching view fields that are
        // already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the view fields lets the activity outlive its views without holding them.
        target.mHead = null;
        target.mSpecialImg = null;
        target.mRecyclerView = null;
        target.mRefresh = null;
        target.mAgeTxt = null;
        target.mNameTxt = null;
        target.mSexTxt = null;
        target.mTypeTxt = null;
        target.mHospitalNumberTxt = null;
        target.mCHA2Txt = null;
        target.mHASBLEDTxt = null;
        target.mNotesRecyclerView = null;
        target.mScoresLl = null;
        target.mMoreImg = null;
        target.mConfirmTxt = null;
        target.mRelTitlebar = null;
        target.mLlNoInternet = null;

        // Each listener holds the target, so it is removed before the view reference is dropped;
        // otherwise a view kept elsewhere would keep the activity reachable.
        viewScores.setOnClickListener(null);
        viewScores = null;
        viewMore.setOnClickListener(null);
        viewMore = null;
        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewRetry.setOnClickListener(null);
        viewRetry = null;

        this.target = null;
    }
}
