/*
 * ButterKnife binding that assigns the activity's four views by id. It routes clicks on the
 * network row to onNetSearch and clicks on the cancel view to onCancelClick. unbind clears every
 * field and both listeners, and it may run only once.
 */
package org.talvetra.healthdoctor.module.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xxxrecylcerview.XXXRecyclerView;

import org.talvetra.healthdoctor.R;

public class PatientSearchActivity_ViewBinding<T extends PatientSearchActivity> implements Unbinder {
  protected T target;

  private View netSearchView;

  private View cancelView;

  @UiThread
  public PatientSearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from the layout or the view has another
    // type.
    target.mSearchEdit = Utils.findRequiredViewAsType(source, R.id.patient_search_edit, "field 'mSearchEdit'", EditText.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.patient_search_recycler, "field 'mRecycler'", XXXRecyclerView.class);
    target.mEmpty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmpty'", TextView.class);
    // One lookup serves both the mSearchNetRl field and the onNetSearch handler; castView then
    // checks that it is a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.patient_search_net, "field 'mSearchNetRl' and method 'onNetSearch'");
    target.mSearchNetRl = Utils.castView(view, R.id.patient_search_net, "field 'mSearchNetRl'", RelativeLayout.class);
    netSearchView = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap starts one network
    // search, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNetSearch(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.patient_search_txt_cancel, "method 'onCancelClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSearchEdit = null;
    target.mRecycler = null;
    target.mEmpty = null;
    target.mSearchNetRl = null;

    // Both listeners are removed so that the clicked views no longer hold the activity.
    netSearchView.setOnClickListener(null);
    netSearchView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;

    this.target = null;
  }
}
