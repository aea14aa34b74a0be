/*
 * Fragment counterpart of BaseActivity: it inflates the subclass layout, binds views with
 * ButterKnife, passes the view to initView through initView3, and implements BaseView against the
 * host activity. Methods that build a toast or dialog check getActivity() first, so calls arriving
 * while detached are ignored. All BaseView methods are final here.
 */
package com.briroro.healthdoctor.common.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.base.QuitDialogFragment;
import org.talvetra.healthdoctor.data.prefs.UserPrefs;
import org.talvetra.healthdoctor.module.login_register.LoginActivity;

public class BaseFragment extends Fragment implements BaseView {
    protected Context context;
    public String tag = this.getClass().getSimpleName();
    private ProgressDialog progressDialog;
    private QuitDialogFragment presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be attached when onCreate runs; the application context stored here is
        // later used to clear the saved login.
        context = this.getActivity().getApplicationContext();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself; getLayoutId must be overridden, since the default 0 is not a layout.
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        initView3(inflater, view, savedInstanceState);
        return view;
    }

    /**
     * Runs after binding, so ButterKnife views are ready; by default it only forwards to initView.
     */
    protected void initView3(LayoutInflater inflater, View view, Bundle savedInstanceState) {
        initView(inflater, view, savedInstanceState);
    }

    protected void initView(LayoutInflater inflater, View view, Bundle savedInstanceState) {
    }


    protected int getLayoutId() {
        return 0;
    }

    @Override
    public final void showToast(String message) {

        if (getActivity() != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void showProgress() {
        if (getActivity() != null) {
            // Same replace-then-show rule as BaseActivity: the old dialog is dismissed before a
            // new one is built on the host activity.
            hideProgress();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage(this.getString(R.string.progressbar_info));
            progressDialog.show();
        }
    }

    @Override
    public final void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public final void showProgressWithMessage(String message) {
        if (getActivity() != null) {
            hideProgress();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage(message);
            progressDialog.show();
        }
    }

    /**
     * Final and empty, so fragments extending this class cannot react when a subscriber calls
     * onRetry.
     */
    @Override
    public final void onRetry() {

    }

    @Override
    public final void showLoginExpiredDialog() {
        if (getActivity() != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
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
                    // getActivity() is read again when the dialog is dismissed, not when it is
                    // built; the handler clears the login, starts LoginActivity in a cleared task
                    // and finishes the host.
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    UserPrefs.clearLogin(context);
                    getActivity().startActivity(intent);
                    getActivity().finish();
                }
            });
            builder.create();
            builder.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter = null;
        }

    }

}
