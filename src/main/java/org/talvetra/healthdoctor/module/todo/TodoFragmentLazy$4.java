package org.talvetra.healthdoctor.module.todo;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.api.DoctorApi;
import org.talvetra.healthdoctor.bean.TodoBean;
import org.talvetra.healthdoctor.module.followup.ViewPatientFollowUpActivity;
import org.talvetra.healthdoctor.module.referral.view.ReferralDetailActivity;
import org.talvetra.healthdoctor.module.todo.adapter.TodoAdapter;
import org.talvetra.healthdoctor.utils.DateFormatUtil;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

final class TodoFragmentLazy$4 implements TodoAdapter.OnItemClickListener {
    final TodoFragmentLazy fragment;

    TodoFragmentLazy$4(TodoFragmentLazy fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(final TodoBean item, final int position, final ImageView imageView) {
        // Hides the unread marker and marks the item read locally before opening anything. This
        // happens even for types that open nothing.
        imageView.setVisibility(View.GONE);
        ((TodoBean) fragment.todoList.get(position)).readStatus = "1";
        fragment.clickedPosition = position;
        // Types "1", "6", "3" and "5" open a screen. "0" and any other value do nothing beyond
        // marking the item read.
        switch (item.type) {
            case "1":
                Intent intent = new Intent(fragment.getActivity(), TelephoneInquiryActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("recordid", item.recordid);
                bundle.putString("patientName", item.patientName);
                bundle.putString("type", item.type);
                bundle.putString("status", item.status);
                bundle.putInt("position", position);
                intent.putExtra("patintData", bundle);
                // If time is missing or not numeric, the error is only logged and the screen still
                // opens without uploadTime.
                try {
                    bundle.putString("uploadTime", DateFormatUtil.formatRelativeTime(Long.parseLong(item.time)));
                } catch (Exception ex) {
                    Log.e("TodoActivity", ex.getMessage());
                }

                // Request code 10, the same code used when opening the follow-up case screen.
                fragment.startActivityForResult(intent, 10);
                break;
            case "6":
                ReferralDetailActivity.start("todo",fragment.getActivity(), item.recordid, item.patientName, item.type, item.status);
                break;
            case "0":
                break;
            case "3":

                PatientReportsActivity.start(fragment.getActivity(), item.type, item.status, item.recordid, position);
                break;
            case "5":
                // roleType 0 first downloads the message info and record detail, then opens the
                // follow-up case. Any other role opens the follow-up view directly.
                if (fragment.roleType == 0) {
                    final ProgressDialog dialog = new ProgressDialog(fragment.getActivity());
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setMessage(fragment.getString(R.string.progressbar_info));
                    dialog.show();

                    DoctorApi.getInstance()
                            .getWaitTodoMessageInfo(item.status, item.type, item.recordid)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .unsubscribeOn(Schedulers.io())
                            .subscribe(new TodoFragmentLazy$5(fragment, dialog, item, position));
                } else {
                    ViewPatientFollowUpActivity.startFollowUp(fragment.getActivity(), item.recordid, item.patientName, item.type, item.status, false);
                }
                break;
        }
    }
}
