/*
 * Asks for confirmation before deleting one tag on the server; on success it drops the tag from
 * the selection and has EditNewTagsActivity reload and rebuild its tag views.
 */
package org.talvetra.healthdoctor.patientcase;

import android.content.DialogInterface;
import android.view.View;

import java.util.ArrayList;

import org.talvetra.healthdoctor.api.DoctorApi;
import org.talvetra.healthdoctor.domainbean.PatientTagBean;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

final class TagDeleteListener implements android.view.View.OnClickListener {
    final EditNewTagsActivity activity;
    final ArrayList tags;
    final int position;
    /**
     * Tag whose id is removed from selectedTags after deletion; loadTags creates this listener
     * with the same entry as tags.get(position).
     */
    final PatientTagBean bean;

    TagDeleteListener(EditNewTagsActivity activity1, ArrayList tags1, int position1, PatientTagBean patientTagBean) {
        activity = activity1;
        tags = tags1;
        position = position1;
        bean = patientTagBean;
    }

    public final void onClick(View v) {
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(activity);
            builder.setMessage("确定删除标签?");
            // Cancel only closes the dialog; nothing is sent.
            builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {

                public final void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setPositiveButton("删除", new android.content.DialogInterface.OnClickListener() {

                public final void onClick(DialogInterface dialog, int which) {
                    // The request runs on an io thread and the callbacks on the main thread, so
                    // they may reload views.
                    rx.Observable observable = DoctorApi.getInstance().deleteHistoryNotesById(((PatientTagBean) tags.get(position)).getHistoryNoteId()).observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io());
                    observable.subscribe(new Subscriber() {
                        public final void onNext(Object o) {
                            // Removing the id first keeps the deleted tag out of the chosen row
                            // that the reload rebuilds; listTags is cleared because loadTags only
                            // adds entries to it.
                            activity.selectedTags.remove(Integer.valueOf(bean.getHistoryNoteId()));
                            activity.listTags.clear();
                            activity.loadTags();
                            android.widget.Toast.makeText(activity.context, "删除成功", android.widget.Toast.LENGTH_SHORT).show();
                        }

                        public final void onCompleted() {
                        }

                        // On error the selection and the views stay unchanged.
                        public final void onError(Throwable e) {
                            android.widget.Toast.makeText(activity.context, "删除失败", android.widget.Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
            builder.create();
            builder.show();
    }
}
