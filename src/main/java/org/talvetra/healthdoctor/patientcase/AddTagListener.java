/*
 * Opens a dialog for typing a new tag name and, when it is confirmed with non-empty text, posts
 * the name to the server through DoctorApi and then has EditNewTagsActivity reload its tag list.
 * The activity's loadTags attaches this listener to the add icon at the end of the tag list, so
 * every reload creates a fresh one.
 */
package org.talvetra.healthdoctor.patientcase;

import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.api.DoctorApi;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

final class AddTagListener implements android.view.View.OnClickListener {
    /**
     * Owning activity: the dialog's context, and the place loadTags is called after a tag is
     * saved.
     */
    final EditNewTagsActivity activity;

    AddTagListener(EditNewTagsActivity activity1) {
        activity = activity1;
    }

    public final void onClick(View v) {
        View addTag = LayoutInflater.from(activity).inflate(R.layout.dialog_add_tag, null);
        final TextView cancel = (TextView) addTag.findViewById(R.id.txt_add_tag_cancel);
        final TextView sure = (TextView) addTag.findViewById(R.id.txt_add_tag_sure);
        final EditText editTag = (EditText) addTag.findViewById(R.id.edit_add_tag);
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(activity);
        builder.setView(addTag);
        builder.create();
        // show() builds and displays the dialog, and the instance it returns is the one both
        // button listeners below close over and dismiss.
        final AlertDialog dialog = builder.show();
        sure.setOnClickListener(new android.view.View.OnClickListener() {

            public final void onClick(View v) {
                // Empty input only shows a toast and the dialog stays open; otherwise the same
                // text is read again for the request.
                if (!TextUtils.isEmpty(editTag.getText().toString())) {
                    // The request runs on an io thread and its results are delivered on the main
                    // thread, so the callbacks may show toasts and touch views.
                    final rx.Observable observable = DoctorApi.getInstance().addHistoryNote(editTag.getText().toString()).observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io());
                    observable.subscribe(new Subscriber() {
                        public final void onNext(Object o) {
                            android.widget.Toast.makeText(activity, "添加成功", android.widget.Toast.LENGTH_SHORT).show();
                            // Reloading rebuilds both tag layouts from the server, which is how
                            // the new tag appears in the list.
                            activity.loadTags();
                            dialog.dismiss();
                        }

                        public final void onCompleted() {
                        }

                        // On failure the dialog is left open, so the text can be sent again or
                        // cancelled.
                        public final void onError(Throwable e) {
                            android.widget.Toast.makeText(activity, "添加失败", android.widget.Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    android.widget.Toast.makeText(activity, "请输入标签", android.widget.Toast.LENGTH_SHORT).show();
                }
            }
        });
        cancel.setOnClickListener(new android.view.View.OnClickListener() {

            public final void onClick(View ViewW) {
                dialog.dismiss();
            }

        });
    }
}
