package org.talvetra.healthdoctor.module.message.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import org.talvetra.healthdoctor.R;

public class GraphicInterrogationHolder_ViewBinding<T extends GraphicInterrogationHolder>
    implements Unbinder {
  protected T target;

  @UiThread
  public GraphicInterrogationHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mHeadImg = Utils.findRequiredViewAsType(source, R.id.message_item_img_header, "field 'mHeadImg'", CircleImageView.class);
    target.mNameTxt = Utils.findRequiredViewAsType(source, R.id.message_item_txt_name, "field 'mNameTxt'", TextView.class);
    target.mStatusTxt = Utils.findRequiredViewAsType(source, R.id.message_item_txt_status, "field 'mStatusTxt'", TextView.class);
    target.mTimeTxt = Utils.findRequiredViewAsType(source, R.id.message_item_txt_time, "field 'mTimeTxt'", TextView.class);
    target.mRedPointImg = Utils.findRequiredViewAsType(source, R.id.message_item_img_red_point, "field 'mRedPointImg'", ImageView.class);
    target.mDocNameTxt = Utils.findRequiredViewAsType(source, R.id.message_item_txt_doc_name, "field 'mDocNameTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHeadImg = null;
    target.mNameTxt = null;
    target.mStatusTxt = null;
    target.mTimeTxt = null;
    target.mRedPointImg = null;
    target.mDocNameTxt = null;

    this.target = null;
  }
}
