/*
 * Loads and saves doctor templates for an EditTemplateView through DoctorApi. Both calls run the
 * request on the io scheduler and deliver results on the Android main thread. There ApiSubscriber
 * callbacks pass each result to the view: a loaded list goes to showTemplates, and a successful
 * update shows a toast. The view and context come from BasePresenter, and loadTemplates
 * dereferences view at once, so the view must be attached first.
 */
package org.talvetra.healthdoctor.module.templates.presenter;

import android.content.Context;

import com.briroro.healthdoctor.common.base.ApiSubscriber;
import com.briroro.healthdoctor.common.base.BasePresenter;

import java.util.List;

import org.talvetra.healthdoctor.api.DoctorApi;
import org.talvetra.healthdoctor.bean.template.EditTemplateListBean;
import org.talvetra.healthdoctor.module.templates.contract.EditTemplateContract;

import rx.Observable;

public final class EditTemplatePresenter extends BasePresenter<EditTemplateContract.EditTemplateView> {


    public EditTemplatePresenter(Context context) {
        this.context = context;
    }

    /**
     * Shows progress, then requests templates of the given type sent as its decimal string, for
     * example 3 as "3".
     */
    public final void loadTemplates(int type) {

        view.showProgress();

        // 加载模板数据
        Observable<List<EditTemplateListBean>> templateObservable =
                DoctorApi.getInstance()
                         .getTemplateList(String.valueOf(type))
                         .subscribeOn(rx.schedulers.Schedulers.io())
                         .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                         .unsubscribeOn(rx.schedulers.Schedulers.io());

        templateObservable.subscribe(new ApiSubscriber<List<EditTemplateListBean>>(context, view) {
            @Override
            public void onNext(List<EditTemplateListBean> beans) {
                // super.onNext runs first, so the base subscriber handles the result before the
                // list reaches the view.
                super.onNext(beans);
                EditTemplatePresenter.this.view.showTemplates(beans);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    public final void updateTemplates(List<EditTemplateListBean> templates) {
        // The whole edited list is sent in one request; the returned string is not inspected, and
        // only its arrival triggers the success toast.
        Observable<String> updateObservable =
                DoctorApi.getInstance()
                         .updateTemplate(templates)
                         .subscribeOn(rx.schedulers.Schedulers.io())
                         .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                         .unsubscribeOn(rx.schedulers.Schedulers.io());
        updateObservable.subscribe(new ApiSubscriber<String>(context, view) {
            @Override
            public void onNext(String s) {
                super.onNext(s);
                EditTemplatePresenter.this.view.showToast("更新成功");
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }
}
