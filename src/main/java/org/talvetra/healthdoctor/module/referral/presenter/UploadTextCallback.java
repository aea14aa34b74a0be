/*
 * Handles the result of the referral text upload. Success posts MSG_SUCCESS to the presenter's
 * handler, which toasts and reports the finished submission. Failure posts MSG_FAILED, which
 * offers to restart the whole submission. Both paths also hide the view's progress.
 */
package org.talvetra.healthdoctor.module.referral.presenter;

import android.content.Context;

import com.briroro.healthdoctor.common.base.BaseView;
import com.briroro.healthdoctor.common.base.NewBaseSubscriber;

import org.talvetra.healthdoctor.utils.LogUtils2;

class UploadTextCallback extends NewBaseSubscriber{
    final ReferralPresenter presenter;

    UploadTextCallback(ReferralPresenter presenter, Context context, BaseView view) {
        super(context, view);
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object data) {
        LogUtils2.log(presenter.tag, "upload", "uploadText完毕 ");
        presenter.handler.sendEmptyMessage(presenter.MSG_SUCCESS);
        presenter.view.hideProgress();
    }

    @Override
    public void onFailure() {
        presenter.view.hideProgress();
        presenter.handler.sendEmptyMessage(presenter.MSG_FAILED);
    }
}
