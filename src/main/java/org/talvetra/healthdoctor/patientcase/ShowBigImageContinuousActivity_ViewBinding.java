/*
 * Binds the views of ShowBigImageContinuousActivity: the constructor looks up the pager and back
 * icon in source, stores them in the target's fields and routes back-icon clicks to
 * target.onClick() through a debouncing listener. unbind() undoes this by clearing both fields,
 * the listener and the target, so a second call throws IllegalStateException.
 */
package org.talvetra.healthdoctor.patientcase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.widget.ViewPagerForPhotoView;

public class ShowBigImageContinuousActivity_ViewBinding<T extends ShowBigImageContinuousActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View viewBackBigImage;

  @UiThread
  public ShowBigImageContinuousActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The lookup throws when the id is missing or has another type, and the message names the
    // field.
    target.mVpShowBigImage = Utils.findRequiredViewAsType(source, R.id.vp_show_big_image, "field 'mVpShowBigImage'", ViewPagerForPhotoView.class);
    view = Utils.findRequiredView(source, R.id.iv_back_big_image, "field 'mIvBackBigImage' and method 'onClick'");
    target.mIvBackBigImage = Utils.castView(view, R.id.iv_back_big_image, "field 'mIvBackBigImage'", ImageView.class);
    viewBackBigImage = view;
    // DebouncingOnClickListener drops repeat taps in quick succession, so a double tap calls
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mVpShowBigImage = null;
    target.mIvBackBigImage = null;

    viewBackBigImage.setOnClickListener(null);
    viewBackBigImage = null;

    this.target = null;
  }
}
