/*
 * Declares what the home page view must render: the header statistics as five strings and the list
 * of operate news items.
 */
package org.talvetra.healthdoctor.module.homepage.contract;

import com.briroro.healthdoctor.common.base.BaseView;

import java.util.List;

import org.talvetra.healthdoctor.bean.OperateNews;

public final class HomePageContract {
  public interface HomePageView extends BaseView{
    void showHomePageStats(String doctorName, String allRecordNumber, String currentUserId, String waitTodoNumber, String monthRecordNumber);

    void showOperateNews(List<OperateNews> operateNews);
  }


}
