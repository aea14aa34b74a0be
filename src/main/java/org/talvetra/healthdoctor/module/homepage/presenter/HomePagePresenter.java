/*
 * Loads the two parts of the home page for HomePageContract.HomePageView. loadHomePage builds the
 * doctor name locally, fetches the record counts and pushes the statistics to the view.
 * loadOperateNews fetches a news list of the requested size and passes it to showOperateNews. Both
 * requests run on the io scheduler and deliver on the Android main thread, so the view is only
 * called on the UI thread. The view field is inherited from BasePresenter and is used inside both
 * callbacks.
 */
package org.talvetra.healthdoctor.module.homepage.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.briroro.healthdoctor.common.base.ApiSubscriber;
import com.briroro.healthdoctor.common.base.BasePresenter;
import com.briroro.healthdoctor.common.base.ErrorHandlingSubscriber;
import com.briroro.healthdoctor.common.data.DataManager;

import java.util.ArrayList;
import java.util.List;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.api.DoctorApi;
import org.talvetra.healthdoctor.bean.HomePageDocMessageBean;
import org.talvetra.healthdoctor.bean.OperateNews;
import org.talvetra.healthdoctor.data.database.bean.SimpleRecordBean;
import org.talvetra.healthdoctor.data.prefs.UserPrefs;
import org.talvetra.healthdoctor.module.homepage.contract.HomePageContract;
import org.talvetra.healthdoctor.module.homepage.model.HomePageModel;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class HomePagePresenter extends BasePresenter<HomePageContract.HomePageView> {
  private HomePageModel model;
  private List<SimpleRecordBean> records;
  String doctorName;
  private String noValue = "-1";
  private String noNumber = "-1";
  String allRecordNumber;
  String userId;
  String waitTodoNumber;
  String monthRecordNumber;
  /**
   * Used as the context for preferences and string resources. It is also cast to Activity in
   * loadOperateNews, so it has to be an Activity for that call.
   */
  public Context context;

  public HomePagePresenter(Context context) {
    this.context = context;
    records = new ArrayList<>();
    model = new HomePageModel();
  }


  public void loadHomePage() {
    try {
      // Builds the stored name plus the doctor string resource. Any exception while reading falls
      // back to a fixed default name.
      doctorName = UserPrefs.getString2(context, "name") + context.getString(R.string.doctor);
    } catch (Exception e) {
      doctorName = "云诊通医生";
    }
    if (TextUtils.isEmpty(doctorName)) {
      doctorName = "医生";
    }
    userId = (String.valueOf(DataManager.getInstance().currentUser.userId));
    // Network work runs on io and results arrive on the main thread; unsubscribing is also moved
    // to io.
    Observable<HomePageDocMessageBean> observable = DoctorApi.getInstance().getHomePageDocMessage()
                                                          .subscribeOn(Schedulers.io
                                                                           ())
                                                          .observeOn(AndroidSchedulers.mainThread
                                                                         ())
                                                          .unsubscribeOn(Schedulers.io
                                                                                 ());

    observable.subscribe(new ApiSubscriber<HomePageDocMessageBean>(context, view) {

      @Override
      public void onNext(HomePageDocMessageBean homePageDocMessageBean) {
        // Calls ApiSubscriber's onNext first, then copies the three counts into fields; a null
        // response updates nothing.
        super.onNext(homePageDocMessageBean);
        if (homePageDocMessageBean != null) {
          waitTodoNumber = homePageDocMessageBean.waitTodoMessageNumber;
          allRecordNumber = homePageDocMessageBean.allRecordNumber;
          monthRecordNumber = homePageDocMessageBean.currentMonthRecordNumber;
        // The third value is shown as the unread-message count, the same count the badge event shows.
        view.showHomePageStats(doctorName,allRecordNumber,String.valueOf(DataManager.getInstance().messageService.unreadCount),waitTodoNumber,monthRecordNumber);
        }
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

  /**
   * newsListSize goes to getOperateNews as a string, and a null result list is not passed on to
   * the view.
   */
  public void loadOperateNews(int newsListSize) {
    Observable<List<OperateNews>> observable = DoctorApi.getInstance().getOperateNews(
        String.valueOf(newsListSize)).subscribeOn(Schedulers.io()).observeOn(
        AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io());

    // The cast throws ClassCastException when context is not an Activity.
    observable.subscribe(new ErrorHandlingSubscriber<List<OperateNews>>((Activity)context) {
      @Override public void onSuccess(List<OperateNews> data) {
        if (data != null) {
          view.showOperateNews(data);
        }
      }
      @Override
      public void onFailure() {
      }
    });
  }
}
