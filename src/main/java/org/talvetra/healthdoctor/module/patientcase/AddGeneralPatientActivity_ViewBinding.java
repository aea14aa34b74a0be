/*
 * Wires the activity's view fields and click handlers from a root view. The constructor looks up
 * each required id, casts the view and attaches debounced listeners that call nextClick and
 * backClick, so a rapid double tap fires the handler once; unbind reverses all of it.
 */
package org.talvetra.healthdoctor.module.patientcase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.talvetra.healthdoctor.R;

public class AddGeneralPatientActivity_ViewBinding<T extends AddGeneralPatientActivity> implements Unbinder {
    protected T target;
    private View nextView;
    private View backView;

    @UiThread
    public AddGeneralPatientActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.add_case_tab_layout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.add_case_viewpager, "field 'mViewPager'", ViewPager.class);
        target.mTitleTxt = Utils.findRequiredViewAsType(source, R.id.add_case_title, "field 'mTitleTxt'", TextView.class);
        View view;
        // One lookup serves both the mNextTxt field and its click handler; if the id is missing,
        // findRequiredView throws with the given description.
        view = Utils.findRequiredView(source, R.id.title_txt_next, "field 'mNextTxt' and method 'nextClick'");
        target.mNextTxt = Utils.castView(view, R.id.title_txt_next, "field 'mNextTxt'", TextView.class);
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.nextClick(v);
            }
        });
        // The back icon has no field on the activity; its view is kept only so unbind can detach
        // the listener.
        view = Utils.findRequiredView(source, R.id.img_back, "method 'backClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.backClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is set to null at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTabLayout = null;
        target.mViewPager = null;
        target.mTitleTxt = null;
        target.mNextTxt = null;

        nextView.setOnClickListener(null);
        nextView = null;
        backView.setOnClickListener(null);
        backView = null;

        this.target = null;
    }
}
