/*
 * Binds the five view fields of a RefreshDialog by id and routes clicks on the cancel icon and the
 * start button to target.onClick through debouncing listeners. A required view that is missing
 * from source makes the constructor fail with an error naming the field. unbind() reverses every
 * binding and may be called only once.
 */
package org.talvetra.healthdoctor.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.widget.RefreshProgressBar;

public class RefreshDialog_ViewBinding<T extends RefreshDialog> implements Unbinder {
  /**
   * Set to null by unbind(), which is how a second unbind() is detected.
   */
  protected T target;

  /**
   * Kept only so unbind() can detach its click listener.
   */
  private View cancelView;

  /**
   * Kept only so unbind() can detach its click listener.
   */
  private View startView;

  @UiThread
  public RefreshDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string appears in the error raised when the view is absent.
    view = Utils.findRequiredView(source, R.id.iv_cancel_refresh_dialog, "field 'mIvCancelRefreshDialog' and method 'onClick'");
    target.mIvCancelRefreshDialog = Utils.castView(view, R.id.iv_cancel_refresh_dialog, "field 'mIvCancelRefreshDialog'", ImageView.class);
    cancelView = view;
    // DebouncingOnClickListener swallows a rapid repeat click, so a double tap reaches onClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Fails with an error if the view is missing or is not a RefreshProgressBar.
    target.mPbRefreshDialog = Utils.findRequiredViewAsType(source, R.id.pb_refresh_dialog, "field 'mPbRefreshDialog'", RefreshProgressBar.class);
    target.mTvTipRefreshDialog = Utils.findRequiredViewAsType(source, R.id.tv_tip_refresh_dialog, "field 'mTvTipRefreshDialog'", TextView.class);
    target.mTvDescriptionRefreshDialog = Utils.findRequiredViewAsType(source, R.id.tv_description_refresh_dialog, "field 'mTvDescriptionRefreshDialog'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_start_refresh_dialog, "field 'mBtStartRefreshDialog' and method 'onClick'");
    target.mBtStartRefreshDialog = Utils.castView(view, R.id.bt_start_refresh_dialog, "field 'mBtStartRefreshDialog'", Button.class);
    startView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvCancelRefreshDialog = null;
    target.mPbRefreshDialog = null;
    target.mTvTipRefreshDialog = null;
    target.mTvDescriptionRefreshDialog = null;
    target.mBtStartRefreshDialog = null;

    // Removing the listeners stops the views from keeping the dialog reachable after unbinding.
    cancelView.setOnClickListener(null);
    cancelView = null;
    startView.setOnClickListener(null);
    startView = null;

    this.target = null;
  }
}
