/*
 * Base screen that implements BaseView with one replaceable progress dialog, toasts, and a
 * login-expired dialog that clears the stored login and restarts at LoginActivity in a fresh task.
 * onCreate runs a fixed sequence of hooks for subclasses to override: layout, view binding,
 * injection, presenter, views, view attach, then data. It also forwards resume, pause and touch
 * events to Bugtags.
 */
package com.briroro.healthdoctor.common.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bugtags.library.Bugtags;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.base.QuitDialogFragment;
import org.talvetra.healthdoctor.data.prefs.UserPrefs;
import org.talvetra.healthdoctor.module.login_register.LoginActivity;
import org.talvetra.healthdoctor.utils.LogUtils2;

public class BaseActivity extends AppCompatActivity implements BaseView {
    /**
     * Holds the application context, set in onCreate, and used to clear the saved login; dialogs
     * and toasts use the activity itself.
     */
    public Context context;
    public String className = this.getClass().getSimpleName();
    /**
     * Progress dialog
     */
    private ProgressDialog progressDialog;
    private QuitDialogFragment presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, because bind looks up the bound views
        // in the inflated layout.
        setContentView(getLayoutId());
        context = getApplicationContext();
        ButterKnife.bind(this);
        // initInjector and initPresenter run before attachView, so a presenter created in either
        // is already set when BasePresenterActivity attaches it.
        initInjector();
        initPresenter();
        initView(savedInstanceState);
        initView2();
        attachView();
        initData(savedInstanceState);
    }

    protected void attachView() {
    }

    protected void initInjector() {
    }

    protected void initPresenter() {
    }

    protected void initView(Bundle savedInstanceState) {
    }

    protected void initView2() {
    }

    protected void initData(Bundle savedInstanceState) {
    }

    /**
     * The default 0 is not a layout resource, so every subclass that relies on onCreate must
     * return its own layout id.
     */
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgress() {
        // Any dialog still showing is dismissed first so only one progress dialog is live; the
        // field then refers to the new one.
        hideProgress();
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(this.getString(R.string.progressbar_info));
        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        // The dismissed dialog stays referenced in the field, so a repeated call just dismisses it
        // again.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showProgressWithMessage(String message) {
        hideProgress();
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(message);
        progressDialog.show();
        LogUtils2.log(className, "progress", progressDialog.toString());
    }

    @Override
    public final void showLoginExpiredDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您的登录已过期，请重新登录");
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        //重写dismiss监听
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The login reset runs on dismiss rather than in the button handler, so it also
                // happens when the dialog is closed another way, such as with the back key.
                Intent intent = new Intent(BaseActivity.this, LoginActivity.class);
                // NEW_TASK with CLEAR_TASK removes every activity in the task, so back navigation
                // cannot return to a logged-in screen; finish ends this one explicitly.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                UserPrefs.clearLogin(context);
                startActivity(intent);
                finish();
            }
        });
        builder.create();
        builder.show();
    }

    @Override
    public void onRetry() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        Bugtags.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Bugtags.onPause(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        Bugtags.onDispatchTouchEvent(this, event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter = null;
        }

    }
}
