/*
 * Submits a referral in stages driven by messages to its Handler: fetch a unique key from the
 * server, upload every picture with that key, then upload the referral text with the same key.
 * submitReferral stores the form fields and starts the chain. PicUploadRunnable,
 * UploadTextCallback and RetryUploadListener read the package-private fields and post the MSG
 * codes back here. Any failure sends MSG_FAILED, whose dialog restarts the whole chain from a new
 * key; success ends in MSG_SUCCESS and onSubmitSuccess.
 */
package org.talvetra.healthdoctor.module.referral.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;

import com.briroro.healthdoctor.common.base.BasePresenter;
import com.briroro.healthdoctor.common.base.NewBaseSubscriber;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.talvetra.healthdoctor.api.DoctorApi;
import org.talvetra.healthdoctor.bean.UuidBean;
import org.talvetra.healthdoctor.module.referral.contract.ReferralContract;
import org.talvetra.healthdoctor.utils.LogUtils2;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class ReferralPresenter extends BasePresenter<ReferralContract.ReferralUploadView > {
    public Context mContext;

    public final int MSG_UPLOAD_PICS = 100;

    public final int MSG_UPLOAD_TEXT = 101;

    public final int MSG_FAILED = 102;

    public final int MSG_SUCCESS = 103;

    /**
     * Set by fetchUniqueKey and used by both the picture uploads and the text upload to link them.
     */
    String uniqueKey;

    ArrayList< String > picPaths;
    String hospitalId;
    String departmentId;
    String doctorId;
    String diagnosis;
    String treatmentPlan;
    String condition;
    String remark;
    /**
     * Counts picture uploads that succeeded in the current round. PicUploadRunnable resets it to
     * zero on completion or failure.
     */
    int uploadedCount = 0;
    public Handler handler;
    private ExecutorService uploadExecutor;

    public ReferralPresenter(Context context) {
        mContext = context;
        // Handler(Callback) binds to the constructing thread's Looper, so the presenter must be
        // created on a thread that has one, such as the main thread. Every message here is handled
        // on that thread.
        handler = new Handler( new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch ( msg.what ) {
                    case MSG_UPLOAD_PICS:
                        // A new three-thread pool is made each round, since a shut-down pool
                        // cannot take new tasks.
                        uploadExecutor = Executors.newFixedThreadPool( 3 );
                        view.showProgressWithMessage( "提交中" );
                        for(int i=0;i<picPaths.size();i++){
                            uploadExecutor.execute( new PicUploadRunnable(ReferralPresenter.this,picPaths, i) );
                        }
                        // shutdown lets the queued uploads run but takes no new ones.
                        uploadExecutor.shutdown();
                        // With no pictures, no runnable would ever reach the count check, so the
                        // text upload is started directly.
                        if ( picPaths.isEmpty() ) {
                            handler.sendEmptyMessage( MSG_UPLOAD_TEXT );
                        }

                        break;
                    case MSG_UPLOAD_TEXT:
                        view.showProgressWithMessage( "提交中" );
                        Observable observable = DoctorApi.getInstance()
                                .uploadTextReferral( doctorId,
                                        hospitalId,
                                        departmentId,
                                        diagnosis,
                                        condition,
                                        treatmentPlan,
                                        remark,
                                        uniqueKey )
                                .subscribeOn( Schedulers.io() )
                                .observeOn( AndroidSchedulers.mainThread() )
                                .unsubscribeOn( Schedulers.io() );
                        // UploadTextCallback answers with MSG_SUCCESS or MSG_FAILED.
                        observable.subscribe( new UploadTextCallback( ReferralPresenter.this,mContext,view ) );
                        break;
                    case MSG_SUCCESS:
                        view.hideProgress();
                        view.showToast( "提交成功" );
                        view.onSubmitSuccess();
                        break;
                    case MSG_FAILED:
                        // mContext must be an Activity context for the dialog to show. The
                        // positive button runs RetryUploadListener.
                        new AlertDialog.Builder(mContext)
                                .setMessage("上传失败，重新上传？")
                                .setPositiveButton( "重新上传", new RetryUploadListener(ReferralPresenter.this) )
                                .setNegativeButton( "取消",null )
                                .show();
                        view.hideProgress();
                        break;
                }
                // Returning false also lets the Handler run its own handleMessage, which does
                // nothing extra since Handler is not subclassed.
                return false;
            }
        } );
    }

    /**
     * 获得一个GUID，请求服务器，得到一个唯一的string，用于图片和文字提交的外键
     */
     final void fetchUniqueKey() {
        // A retry calls this again and gets a fresh key, so all pictures are sent again under it.
        view.showProgressWithMessage("提交中");
        Observable<UuidBean> observable = DoctorApi.getInstance()
                .getUniqueKey()
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .unsubscribeOn( Schedulers.io() );
        observable.subscribe(new NewBaseSubscriber<UuidBean>(mContext, view) {
            @Override
            public void onSuccess(UuidBean data) {
                uniqueKey = data.uuid;
                LogUtils2.log(ReferralPresenter.this.tag, "getUniqueKey", uniqueKey);
                handler.sendEmptyMessage(MSG_UPLOAD_PICS);
            }

            @Override
            public void onFailure() {
                handler.sendEmptyMessage( MSG_FAILED);
            }
        });
    }


    /**
     * Replaces the fields of any earlier submission and starts the chain. picPaths is kept by
     * reference and read when the pictures upload.
     */
    public void submitReferral(String doctorId, String hospitalId, String departmentId, String diagnosis, String condition, String treatmentPlan, String remark, ArrayList<String> picPaths) {
        this.doctorId = doctorId;
        this.hospitalId = hospitalId;
        this.departmentId = departmentId;
        this.diagnosis = diagnosis;
        this.remark = remark;
        this.picPaths = picPaths;
        this.treatmentPlan = treatmentPlan;
        this.condition = condition;
        fetchUniqueKey();
    }

}
