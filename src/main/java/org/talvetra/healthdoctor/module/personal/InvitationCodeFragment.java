/*
 * Fetches the doctor's invitation code once, when the views are created. It shows the code as text
 * and draws the same string as a 400 by 400 QR bitmap. The request runs on the io scheduler and
 * the result is applied on the main thread; on failure both views stay as the layout set them.
 */
package org.talvetra.healthdoctor.module.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.briroro.healthdoctor.common.base.ErrorHandlingSubscriber;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.api.DoctorApi;
import org.talvetra.healthdoctor.base.BaseFragment;
import org.talvetra.healthdoctor.bean.InvitationCodeBean;
import org.talvetra.healthdoctor.utils.QrCodeUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的邀请码：邀请码及其二维码
 */
public final class InvitationCodeFragment extends BaseFragment {

    private TextView codeTxt;
    private ImageView qrCodeImg;

    @Override
    protected void initData(Bundle data) {

    }

    @Override
    protected void initViews(View view) {
        codeTxt = findView(R.id.invitation_code_txt_code);
        qrCodeImg = findView(R.id.invitation_code_img_qr);
        // Started after both views are found, so the success callback can write to them.
        DoctorApi.getInstance().getInvitationCode()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingSubscriber<InvitationCodeBean>(baseActivity) {
                    @Override
                    public void onSuccess(InvitationCodeBean bean) {
                        // The text and the QR image are built from this one string, so they always
                        // match.
                        String code = String.valueOf(bean.invitationCode);
                        codeTxt.setText(code);
                        // Size 400 by 400 is passed to QrCodeUtil; the ImageView scales the bitmap
                        // as the layout sets.
                        qrCodeImg.setImageBitmap(QrCodeUtil.createQrCode(code, 400, 400));
                    }

                    @Override
                    public void onFailure() {

                    }
                });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_invitation_code;
    }

    public static InvitationCodeFragment newInstance() {
        return new InvitationCodeFragment();
    }
}
