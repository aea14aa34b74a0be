/*
 * Loads the members of a group from DoctorApi and passes them to the attached view. The request
 * runs on the io scheduler and delivers results on the main thread. ApiSubscriber's own callbacks
 * run before the list is handled. The first admin found is moved to the front of the list before
 * the view receives it.
 */
package org.talvetra.healthdoctor.module.team.presenter;

import com.briroro.healthdoctor.common.base.ApiSubscriber;
import com.briroro.healthdoctor.common.base.BasePresenter;

import org.talvetra.healthdoctor.api.DoctorApi;
import org.talvetra.healthdoctor.bean.team.MembersBean;
import org.talvetra.healthdoctor.bean.team.MembersListBean;
import org.talvetra.healthdoctor.module.team.contract.TeamContract;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class MyTeamPresenter extends BasePresenter<TeamContract.View2> {

    public void loadMembers(String groupId) {
        // The progress indicator is shown before subscribing. Closing it is left to
        // ApiSubscriber's callbacks.
        view.showProgress();

        Observable observable = DoctorApi.getInstance()
                .getMyTeamListDetail(groupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io());
        observable.subscribe(new ApiSubscriber(context, view) {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(Object o) {
                        // The cast assumes getMyTeamListDetail emits MembersListBean; any other
                        // type throws ClassCastException.
                        MembersListBean response = (MembersListBean) o;
                        super.onNext(response);
                        // A null members list means showMembers is not called at all, so the view
                        // keeps what it showed before.
                        if (null != response.members) {
                            // move the admin to the top of the list
                            for (MembersBean member : response.members) {
                                if (member.isAdmin.equals("1")) {
                                    // Changing the list inside a for-each is only allowed because
                                    // break follows at once. For [A, Admin, B] the list becomes
                                    // [Admin, A, B]. Any later admins stay where they are.
                                    response.members.remove(member);
                                    response.members.add(0, member);
                                    break;
                                }
                            }
                            MyTeamPresenter.this.view.showMembers(response.members);
                        }
                    }
                });
    }
}
