/*
 * Sends a doctor's base info and certificate file to the server through uploadBaseInfo, after
 * checking that the hospital and certificate are present. Progress with a message is shown before
 * validation, so each failed check hides it again. On success, onUploadSuccess is called on the
 * main thread.
 */
package org.talvetra.healthdoctor.module.login_register.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.briroro.healthdoctor.common.base.ApiSubscriber;
import com.briroro.healthdoctor.common.base.BasePresenter;

import java.io.File;

import org.talvetra.healthdoctor.api.DoctorApi;
import org.talvetra.healthdoctor.module.login_register.contract.UploadContract;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class UploadPresenter extends BasePresenter<UploadContract.UploadView> {
    public UploadPresenter(Context mContext) {
        // Assigns the context field inherited from BasePresenter; the ApiSubscriber below receives
        // this context along with view.
        context = mContext;
    }
    public void uploadInfo(String name, String hospital, File certificate, String workDepartment, String workTitle, String workStyle) {
        view.showProgressWithMessage("正在上传中");
        // Only hospital and certificate are checked; name, department, title and style are sent
        // even when they are empty or null.
        if(TextUtils.isEmpty(hospital)){
            view.showToast("所属医院不能为空");
            view.hideProgress();
        } else if(certificate == null){
            view.showToast("资格证不能为空");
            view.hideProgress();
        } else {
            Observable<String> observable = DoctorApi.getInstance().uploadBaseInfo(name, hospital, certificate, workDepartment, workTitle, workStyle).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io());
            observable.subscribe(
                    new ApiSubscriber<String>(context, view) {
                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                        }

                        @Override
                        public void onNext(String s) {
                            super.onNext(s);
                            view.onUploadSuccess();
                        }
                    }
            );
        }
    }
}
