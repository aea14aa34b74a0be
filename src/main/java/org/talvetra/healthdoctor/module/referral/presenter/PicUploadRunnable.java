/*
 * Uploads one picture of a referral as a multipart POST linked to the presenter's uniqueKey, and
 * counts finished uploads on the shared presenter. ReferralPresenter runs one instance per path on
 * its thread pool. The upload whose success brings uploadedCount up to the number of paths
 * triggers the text upload. Any error or cancel sends MSG_FAILED and resets the counter, so a
 * retry starts from zero.
 */
package org.talvetra.healthdoctor.module.referral.presenter;

import java.io.File;
import java.util.ArrayList;

import org.talvetra.healthdoctor.config.AppConfig;
import org.talvetra.healthdoctor.data.prefs.UserPrefs;
import org.talvetra.healthdoctor.utils.FileUtils2;
import org.talvetra.healthdoctor.utils.LogUtil;
import org.talvetra.healthdoctor.utils.LogUtils2;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

class PicUploadRunnable implements Runnable{
    final ReferralPresenter presenter;
    final ArrayList<String> paths;
    final int index;

    /**
     * index selects the picture in paths. paths is the whole list, so its size tells when all
     * uploads are done.
     */
    PicUploadRunnable(ReferralPresenter presenter, ArrayList<String> paths, int index) {
        this.presenter = presenter;
        this.paths = paths;
        this.index = index;
    }


    @Override
    public void run() {
        RequestParams params = new RequestParams(AppConfig.fileBaseUrl+"/sync/upload_pic.do");
        params.setConnectTimeout(1000*10);
        // xUtils 3.8 sends a File body parameter as form text unless the request is multipart
        params.setMultipart(true);
        // uniqueKey must already be fetched; it ties this picture to the text referral sent later
        // with the same key.
        params.addBodyParameter("idylRecord", presenter.uniqueKey);
        params.addBodyParameter("picType", "22");
        params.addBodyParameter("tag1", "");
        params.addBodyParameter("tag2", " ");
        params.addBodyParameter("tag3", " ");
        params.addBodyParameter("tag4", " ");
        params.addBodyParameter("tag5", " ");
        params.addBodyParameter("token", UserPrefs.getString2(presenter.mContext, "token"));
        //去掉 file:// 前缀
        String picPath = paths.get(index).substring(7);
        // The picture is first compressed to a temporary file, and that file is what gets sent.
        params.addBodyParameter("pic", FileUtils2.compressToTempFile(new File(picPath)));

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils2.log(presenter.tag, "uploadPics", "onSuccess:" + result);
                presenter.uploadedCount++;
                // With 3 paths, the third success makes the count 3, resets it and moves on to the
                // text; earlier successes only count.
                if (presenter.uploadedCount == paths.size()) {
                    presenter.uploadedCount = 0;
                    LogUtils2.log(presenter.tag, "upload", "图片提交完毕");
                    presenter.handler.sendEmptyMessage(presenter.MSG_UPLOAD_TEXT);
                    presenter.view.hideProgress();
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils2.log(presenter.tag, "onError", ex.getLocalizedMessage() + "\n" + ex.getMessage());
                LogUtil.log("info", "onError:" + ex.toString());
                presenter.handler.sendEmptyMessage(presenter.MSG_FAILED);
                presenter.uploadedCount = 0;
            }
            @Override
            public void onCancelled(Callback.CancelledException cex) {
                LogUtils2.log(presenter.tag, "onCancelled", cex.getLocalizedMessage() + "\n" + cex.getMessage());
                presenter.handler.sendEmptyMessage(presenter.MSG_FAILED);
                presenter.uploadedCount = 0;
            }
            @Override
            public void onFinished() {
            }
        });
    }
}
