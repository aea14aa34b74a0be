/*
 * Binds PatientFragmentLazy's annotated view fields to views found under a root view, and routes
 * clicks on the search bar and the three filter bars to its handlers. The constructor looks up
 * each required view by id and casts it to the field's type. It keeps the four clickable views in
 * fields so unbind can later remove their listeners. Clicks go through ButterKnife's
 * DebouncingOnClickListener, so repeated taps in quick succession do not each reach a handler.
 * unbind reverses the binding and may run only once, because a second call throws
 * IllegalStateException.
 */
package org.talvetra.healthdoctor.module.patient;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xxxrecylcerview.XXXRecyclerView;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.widget.VSwipeRefreshLayout;

public class PatientFragmentLazy_ViewBinding<T extends PatientFragmentLazy> implements Unbinder {
    /**
     * The fragment being bound; set to null by unbind, which is how a repeated unbind is detected.
     */
    protected T target;
    /**
     * Clickable views, kept only so unbind can clear their listeners after the fragment's fields
     * are nulled.
     */
    private View view2131559241;
    private View view2131559371;
    private View view2131559368;
    private View view2131559374;

    /**
     * Must run on the UI thread. A missing view or a view of the wrong type makes Utils throw,
     * with the quoted field and method description in the message.
     */
    @UiThread
    public PatientFragmentLazy_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Looked up as a plain View first, so one reference serves the cast field, the kept click
        // view and the listener.
        view = Utils.findRequiredView(source, R.id.patient_ll_search_bar, "field 'mSearchBarLl' and method 'onSearchBarClick'");
        target.mSearchBarLl = Utils.castView(view, R.id.patient_ll_search_bar, "field 'mSearchBarLl'", LinearLayout.class);
        view2131559241 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSearchBarClick(p0);
            }
        });
        // Views without a click handler are found and cast in one step and need no kept reference.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.patient_recycler, "field 'mRecyclerView'", XXXRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.patient_filter_ll_disease, "field 'mDiseaseLl' and method 'onDiseaseFilterClick'");
        target.mDiseaseLl = Utils.castView(view, R.id.patient_filter_ll_disease, "field 'mDiseaseLl'", LinearLayout.class);
        view2131559371 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDiseaseFilterClick(p0);
            }
        });
        target.mDiseaseTxt = Utils.findRequiredViewAsType(source, R.id.patient_filter_txt_disease, "field 'mDiseaseTxt'", TextView.class);
        view = Utils.findRequiredView(source, R.id.patient_filter_ll_sort, "field 'mSortLl' and method 'onSortFilterClick'");
        target.mSortLl = Utils.castView(view, R.id.patient_filter_ll_sort, "field 'mSortLl'", LinearLayout.class);
        view2131559368 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSortFilterClick(p0);
            }
        });
        target.mSortTxt = Utils.findRequiredViewAsType(source, R.id.patient_filter_txt_sort, "field 'mSortTxt'", TextView.class);
        view = Utils.findRequiredView(source, R.id.patient_filter_ll_source, "field 'mSourceLl' and method 'onSourceClick'");
        target.mSourceLl = Utils.castView(view, R.id.patient_filter_ll_source, "field 'mSourceLl'", LinearLayout.class);
        view2131559374 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSourceClick(p0);
            }
        });
        target.mSourceTxt = Utils.findRequiredViewAsType(source, R.id.patient_filter_txt_source, "field 'mSourceTxt'", TextView.class);
        target.mDiseaseImg = Utils.findRequiredViewAsType(source, R.id.patient_filter_img_disease, "field 'mDiseaseImg'", ImageView.class);
        target.mSortImg = Utils.findRequiredViewAsType(source, R.id.patient_filter_img_sort, "field 'mSortImg'", ImageView.class);
        target.mSourcecImg = Utils.findRequiredViewAsType(source, R.id.patient_filter_img_source, "field 'mSourcecImg'", ImageView.class);
        target.mEmpty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmpty'", TextView.class);
        target.mAllTxt = Utils.findRequiredViewAsType(source, R.id.patient_txt_all_patient, "field 'mAllTxt'", TextView.class);
        target.mCurrentTxt = Utils.findRequiredViewAsType(source, R.id.patient_txt_current_patient, "field 'mCurrentTxt'", TextView.class);
        target.mLastPatient = Utils.findRequiredViewAsType(source, R.id.patient_txt_last_patient, "field 'mLastPatient'", TextView.class);
        // The refresh layout is bound last. Each lookup is independent of the others, so their
        // order does not matter.
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.patient_refresh, "field 'mRefresh'", VSwipeRefreshLayout.class);
    }

    /**
     * Nulls every bound field so the fragment no longer holds the views, removes the four click
     * listeners, and finally drops target.
     */
    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Reading target into a local first lets the null check reject a second unbind before
        // anything is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mSearchBarLl = null;
        target.mRecyclerView = null;
        target.mDiseaseLl = null;
        target.mDiseaseTxt = null;
        target.mSortLl = null;
        target.mSortTxt = null;
        target.mSourceLl = null;
        target.mSourceTxt = null;
        target.mDiseaseImg = null;
        target.mSortImg = null;
        target.mSourcecImg = null;
        target.mEmpty = null;
        target.mAllTxt = null;
        target.mCurrentTxt = null;
        target.mLastPatient = null;
        target.mRefresh = null;

        // Listeners are removed through the kept references, since the fragment's fields were just
        // nulled.
        view2131559241.setOnClickListener(null);
        view2131559241 = null;
        view2131559371.setOnClickListener(null);
        view2131559371 = null;
        view2131559368.setOnClickListener(null);
        view2131559368 = null;
        view2131559374.setOnClickListener(null);
        view2131559374 = null;

        this.target = null;
    }
}
