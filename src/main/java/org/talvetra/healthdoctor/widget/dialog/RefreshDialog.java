/*
 * Shows a full-screen dialog with a description, a progress bar, a cancel icon and a start button.
 * The constructor sets the content view, and onCreate binds the annotated fields to it and applies
 * the forced flag and the message. The cancel icon dismisses the dialog, while the start button
 * only calls the listener. Forced mode hides the cancel icon and stops outside touches from
 * cancelling.
 */
package org.talvetra.healthdoctor.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.widget.RefreshProgressBar;

/**
 * @ClassName: RefreshDialog
 * @Description: Activity刷新提示弹出框
 */

public class RefreshDialog extends Dialog {

    @BindView(R.id.iv_cancel_refresh_dialog)
    public ImageView mIvCancelRefreshDialog;
    @BindView(R.id.pb_refresh_dialog)
    public RefreshProgressBar mPbRefreshDialog;
    @BindView(R.id.tv_tip_refresh_dialog)
    public TextView mTvTipRefreshDialog;
    @BindView(R.id.tv_description_refresh_dialog)
    public TextView mTvDescriptionRefreshDialog;
    @BindView(R.id.bt_start_refresh_dialog)
    public Button mBtStartRefreshDialog;


    /**
     * The theme is set by super, and this copy is used only to inflate the layout.
     */
    private Context context;
    private String message;
    /**
     * Must be set before the start button is tapped, because onClick calls it without a null
     * check.
     */
    public OnRefreshListener listener;
    /**
     * When true, both the outside-touch cancel and the cancel icon are disabled. The back key
     * still cancels, since cancelability itself is unchanged.
     */
    private boolean forced;

    @OnClick({R.id.iv_cancel_refresh_dialog, R.id.bt_start_refresh_dialog})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_cancel_refresh_dialog:
                //点击关闭按钮的动作
                this.dismiss();
                break;
            case R.id.bt_start_refresh_dialog:
                //点击开始刷新按钮的动作
                listener.onRefresh();
                break;
            default:
                break;
        }
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public RefreshDialog(@NonNull Context context, String message, boolean forced) {
        super(context, R.style.Theme_Light_FullScreenDialogAct);
        this.context = context;
        this.forced = forced;
        this.message = message;
        // Inflating with a null root means the root's layout_* attributes are not applied here.
        View view = LayoutInflater.from(this.context).inflate(R.layout.refresh_dialog, null);
        this.setContentView(view);
        this.setCanceledOnTouchOutside(!forced);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs on the first show() or create(), so the @BindView fields are null until
        // then and must not be used earlier.
        ButterKnife.bind(this);
        if (forced)
            mIvCancelRefreshDialog.setVisibility(View.INVISIBLE);
        mTvDescriptionRefreshDialog.setText(message);
    }
}
