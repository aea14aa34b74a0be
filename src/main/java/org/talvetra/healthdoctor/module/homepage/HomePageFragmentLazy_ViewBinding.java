/*
 * Connects the home fragment's fields and click handlers to its inflated layout. The constructor
 * looks up each required view by id in source, stores it in the fragment's field, and attaches
 * debouncing click listeners that call the fragment's four navigation methods. It keeps those four
 * clickable views so that unbind can remove their listeners, null every bound field, and then drop
 * the target. unbind can run only once per binding.
 */
package org.talvetra.healthdoctor.module.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xxxrecylcerview.XXXRecyclerView;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.widget.VSwipeRefreshLayout;

public class HomePageFragmentLazy_ViewBinding<T extends HomePageFragmentLazy> implements Unbinder {
  protected T target;

  /**
   * These four clickable views are kept only so unbind can remove their listeners.
   */
  private View viewTodoList;

  private View viewAddPatient;

  private View viewAddFollowUp;

  private View viewQrCode;

  @UiThread
  public HomePageFragmentLazy_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails immediately if the id is absent from source or the view has the wrong
    // type; the quoted text names the field in that error.
    target.mCurrentPatientTxt = Utils.findRequiredViewAsType(source, R.id.home_page_txt_current_month_patient, "field 'mCurrentPatientTxt'", TextView.class);
    target.mAllPaitentTxt = Utils.findRequiredViewAsType(source, R.id.home_page_txt_my_patient_count, "field 'mAllPaitentTxt'", TextView.class);
    target.mNameTxt = Utils.findRequiredViewAsType(source, R.id.home_page_txt_name, "field 'mNameTxt'", TextView.class);
    target.mRvLatestNews = Utils.findRequiredViewAsType(source, R.id.home_page_recycler, "field 'mRvLatestNews'", XXXRecyclerView.class);
    target.mUnreadMessageTxt = Utils.findRequiredViewAsType(source, R.id.home_page_txt_unread_message, "field 'mUnreadMessageTxt'", TextView.class);
    target.mPointTxt = Utils.findRequiredViewAsType(source, R.id.home_page_txt_point, "field 'mPointTxt'", TextView.class);
    target.mToDoListCountTxt = Utils.findRequiredViewAsType(source, R.id.home_page_txt_to_do_list_count, "field 'mToDoListCountTxt'", TextView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", VSwipeRefreshLayout.class);
    // The to-do row is both a bound field and a click target, so it is found once, then cast for
    // the field and given a listener.
    view = Utils.findRequiredView(source, R.id.home_page_ll_to_do_list, "field 'mTodoListLL' and method 'todoList'");
    target.mTodoListLL = Utils.castView(view, R.id.home_page_ll_to_do_list, "field 'mTodoListLL'", LinearLayout.class);
    viewTodoList = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.todoList(v);
      }
    });
    target.mEmpty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmpty'", TextView.class);
    // The add-patient, referral and QR-code views have click handlers but no field in the
    // fragment.
    view = Utils.findRequiredView(source, R.id.home_page_iv_add_patient, "method 'addPatient'");
    viewAddPatient = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addPatient(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_referral_homepage, "method 'addFollowUp'");
    viewAddFollowUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addFollowUp(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_page_rl_qr_code, "method 'qrCode'");
    viewQrCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.qrCode(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCurrentPatientTxt = null;
    target.mAllPaitentTxt = null;
    target.mNameTxt = null;
    target.mRvLatestNews = null;
    target.mUnreadMessageTxt = null;
    target.mPointTxt = null;
    target.mToDoListCountTxt = null;
    target.mRefresh = null;
    target.mTodoListLL = null;
    target.mEmpty = null;

    // Removing the listeners stops the views from keeping a reference to the fragment through the
    // anonymous listeners.
    viewTodoList.setOnClickListener(null);
    viewTodoList = null;
    viewAddPatient.setOnClickListener(null);
    viewAddPatient = null;
    viewAddFollowUp.setOnClickListener(null);
    viewAddFollowUp = null;
    viewQrCode.setOnClickListener(null);
    viewQrCode = null;

    this.target = null;
  }
}
