package org.talvetra.healthdoctor.module.todo;

import android.app.ProgressDialog;

import org.talvetra.healthdoctor.api.DoctorApi;
import org.talvetra.healthdoctor.bean.TodoBean;
import org.talvetra.healthdoctor.bean.WaitToDoMessageBean;
import org.talvetra.healthdoctor.data.prefs.UserPrefs;
import org.talvetra.healthdoctor.domainbean.UpdateRecordDetailBean;
import org.talvetra.healthdoctor.utils.LogUtils2;
import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Handles the message info for a type "5" item, then requests that record's detail.
 */
final class TodoFragmentLazy$5 implements Observer {
    final TodoFragmentLazy fragment;
    final ProgressDialog dialog;
    final TodoBean todoBean;
    final int position;

    TodoFragmentLazy$5(TodoFragmentLazy fragment, ProgressDialog dialog, TodoBean todoBean, int position) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.todoBean = todoBean;
        this.position = position;
    }

    @Override
    public final void onCompleted() {

    }

    /**
     * On error the dialog is closed and nothing is opened.
     */
    @Override
    public final void onError(Throwable e) {
        LogUtils2.error(this.fragment.className, e.getMessage());
        this.dialog.dismiss();
    }


    @Override
    public final void onNext(Object o) {
        WaitToDoMessageBean waitToDoBean = (WaitToDoMessageBean) o;
        // The dialog closes before the detail request, so no progress is shown while it runs.
        dialog.dismiss();
        UpdateRecordDetailBean bean = new UpdateRecordDetailBean();
        bean.setToken(UserPrefs.getString2(fragment.getActivity(), "token"));
        bean.setRecordId(waitToDoBean.ylRecordBean.idylRecord);
        bean.setType("9");

        Observable observable = DoctorApi.getInstance().getRecordDetailByRecordId(waitToDoBean.ylRecordBean.idylRecord, "9")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io());

        observable.subscribe(new TodoFragmentLazy$6(fragment, todoBean, waitToDoBean, position));
    }
}
