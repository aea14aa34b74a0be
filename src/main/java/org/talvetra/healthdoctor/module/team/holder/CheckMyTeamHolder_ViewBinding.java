/*
 * Is ButterKnife binding code for CheckMyTeamHolder. The constructor looks up each annotated view
 * by id and assigns it to the holder. unbind clears those fields again.
 */
package org.talvetra.healthdoctor.module.team.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import org.talvetra.healthdoctor.R;

public class CheckMyTeamHolder_ViewBinding<T extends CheckMyTeamHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CheckMyTeamHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the inflated layout or the view has
    // the wrong type. The quoted text names the field in that error.
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.holder_check_my_team_header, "field 'mHeader'", CircleImageView.class);
    target.mHospitalTxt = Utils.findRequiredViewAsType(source, R.id.holder_check_my_team_txt_hs, "field 'mHospitalTxt'", TextView.class);
    target.mManagerTxt = Utils.findRequiredViewAsType(source, R.id.holder_check_my_team_txt_manager, "field 'mManagerTxt'", TextView.class);
    target.mNameTxt = Utils.findRequiredViewAsType(source, R.id.holder_check_my_team_txt_name, "field 'mNameTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHeader = null;
    target.mHospitalTxt = null;
    target.mManagerTxt = null;
    target.mNameTxt = null;

    this.target = null;
  }
}
