/*
 * Wires a PersonalFragmentLazy to its inflated layout. The constructor fills nine view fields on
 * the fragment and puts debounced click listeners on nine views that call the fragment's click
 * handlers. Three views serve as both a field and a click source: the portrait, the my-patient row
 * and the edit-model row. Each of these is looked up once and then cast. unbind nulls the
 * fragment's fields, removes all nine listeners and clears target; a second call throws
 * IllegalStateException.
 */
package org.talvetra.healthdoctor.module.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import org.talvetra.healthdoctor.R;

public class PersonalFragmentLazy_ViewBinding<T extends PersonalFragmentLazy> implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind checks it to reject a second call.
   */
  protected T target;

  /**
   * The nine listener views are held only so unbind can detach their listeners.
   */
  private View headView;

  private View myPatientView;

  private View editModelView;

  private View draftBoxView;

  private View teamView;

  private View myCaseView;

  private View myIntegralView;

  private View codeView;

  private View settingView;

  /**
   * source must contain every id used here. A missing or wrongly typed view makes construction
   * throw, leaving the fields assigned before that point set on the fragment.
   */
  @UiThread
  public PersonalFragmentLazy_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mCasesTxt = Utils.findRequiredViewAsType(source, R.id.personal_page_txt_my_cases, "field 'mCasesTxt'", TextView.class);
    target.mIntegralTxt = Utils.findRequiredViewAsType(source, R.id.personal_page_txt_my_integral, "field 'mIntegralTxt'", TextView.class);
    target.mPatientTxt = Utils.findRequiredViewAsType(source, R.id.personal_page_txt_my_patient, "field 'mPatientTxt'", TextView.class);
    // The head image is fetched as a plain View first, so one lookup serves both the cast into
    // mHeadImg and the listener that calls headClick.
    view = Utils.findRequiredView(source, R.id.personal_page_img_head, "field 'mHeadImg' and method 'headClick'");
    target.mHeadImg = Utils.castView(view, R.id.personal_page_img_head, "field 'mHeadImg'", CircleImageView.class);
    headView = view;
    // Debouncing drops a tap that arrives before the previous one is handled, so
    // PersonalDetailsActivity is not opened twice by a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.headClick(v);
      }
    });
    target.mNameTxt = Utils.findRequiredViewAsType(source, R.id.personal_page_txt_name, "field 'mNameTxt'", TextView.class);
    target.mCertificateImg = Utils.findRequiredViewAsType(source, R.id.personal_page_img_certificate, "field 'mCertificateImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.personal_page_ll_my_patient, "field 'mMyPatientLl' and method 'myPatient'");
    target.mMyPatientLl = Utils.castView(view, R.id.personal_page_ll_my_patient, "field 'mMyPatientLl'", LinearLayout.class);
    myPatientView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myPatient(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_page_ll_edit_model, "field 'mEditModelLl' and method 'editModelClick'");
    target.mEditModelLl = Utils.castView(view, R.id.personal_page_ll_edit_model, "field 'mEditModelLl'", LinearLayout.class);
    editModelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editModelClick(v);
      }
    });
    // mView is declared as a plain View, so no type check is done for it.
    target.mView = Utils.findRequiredView(source, R.id.view, "field 'mView'");
    // From here on the views are click targets only, with no matching field on the fragment.
    view = Utils.findRequiredView(source, R.id.personal_page_ll_draft_box, "method 'draftBoxClick'");
    draftBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.draftBoxClick(v);
      }
    });
    // teamClick sends a network request and opens a page, so the debounce also keeps a repeated
    // tap from sending two requests before the first tap is handled.
    view = Utils.findRequiredView(source, R.id.personal_page_ll_team, "method 'teamClick'");
    teamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.teamClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_page_ll_my_patient_case, "method 'myCase'");
    myCaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myCase(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_page_ll_my_integral, "method 'myIntegral'");
    myIntegralView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myIntegral(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_page_rl_code, "method 'codeClick'");
    codeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.codeClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_page_rl_setting, "method 'settingClick'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.settingClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping the fragment's view fields lets the released view hierarchy be freed while the
    // fragment object lives on.
    target.mCasesTxt = null;
    target.mIntegralTxt = null;
    target.mPatientTxt = null;
    target.mHeadImg = null;
    target.mNameTxt = null;
    target.mCertificateImg = null;
    target.mMyPatientLl = null;
    target.mEditModelLl = null;
    target.mView = null;

    // Listeners are detached before the references are dropped, so no click can call into the
    // fragment after unbinding.
    headView.setOnClickListener(null);
    headView = null;
    myPatientView.setOnClickListener(null);
    myPatientView = null;
    editModelView.setOnClickListener(null);
    editModelView = null;
    draftBoxView.setOnClickListener(null);
    draftBoxView = null;
    teamView.setOnClickListener(null);
    teamView = null;
    myCaseView.setOnClickListener(null);
    myCaseView = null;
    myIntegralView.setOnClickListener(null);
    myIntegralView = null;
    codeView.setOnClickListener(null);
    codeView = null;
    settingView.setOnClickListener(null);
    settingView = null;

    // Cleared last so the guard at the top catches any later call.
    this.target = null;
  }
}
