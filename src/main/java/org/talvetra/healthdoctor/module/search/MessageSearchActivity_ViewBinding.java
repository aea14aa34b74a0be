/*
 * ButterKnife binding that looks up the activity's three views by id, assigns them to its fields
 * and routes clicks on the cancel view to onCancelClick. unbind reverses all of this, clearing the
 * fields and the listener.
 */
package org.talvetra.healthdoctor.module.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xxxrecylcerview.XXXRecyclerView;

import org.talvetra.healthdoctor.R;

public class MessageSearchActivity_ViewBinding<T extends MessageSearchActivity> implements Unbinder {
  protected T target;

  private View cancelView;

  @UiThread
  public MessageSearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view has another
    // type, so a layout change surfaces at binding time.
    target.mSearchEdit = Utils.findRequiredViewAsType(source, R.id.patient_search_edit, "field 'mSearchEdit'", EditText.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.patient_search_recycler, "field 'mRecycler'", XXXRecyclerView.class);
    target.mEmpty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmpty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.patient_search_txt_cancel, "method 'onCancelClick'");
    cancelView = view;
    // The debouncing listener drops rapid repeat clicks before they reach onCancelClick.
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
    // A second unbind call throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSearchEdit = null;
    target.mRecycler = null;
    target.mEmpty = null;

    // Removing the listener drops the click handler's hold on the activity.
    cancelView.setOnClickListener(null);
    cancelView = null;

    this.target = null;
  }
}
