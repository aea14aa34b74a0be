package org.talvetra.healthdoctor.module.message.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.talvetra.healthdoctor.R;

public class SystemMessageHolder_ViewBinding<T extends SystemMessageHolder>
    implements Unbinder {
  protected T target;

  @UiThread
  public SystemMessageHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mIconImg = Utils.findRequiredViewAsType(source, R.id.system_message_item_img_icon, "field 'mIconImg'", ImageView.class);
    target.mTypeTxt = Utils.findRequiredViewAsType(source, R.id.system_message_item_txt_type, "field 'mTypeTxt'", TextView.class);
    target.mTimeTxt = Utils.findRequiredViewAsType(source, R.id.system_message_item_txt_time, "field 'mTimeTxt'", TextView.class);
    target.mContentTxt = Utils.findRequiredViewAsType(source, R.id.system_message_item_txt_content, "field 'mContentTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIconImg = null;
    target.mTypeTxt = null;
    target.mTimeTxt = null;
    target.mContentTxt = null;

    this.target = null;
  }
}
