/*
 * View callbacks that PatientFollowUpPresenter calls on the main thread after each load: first the
 * filtered disease list with its detail, then the picture groups.
 */
package org.talvetra.healthdoctor.module.followup.contract;

import com.briroro.healthdoctor.common.base.BaseView;

import java.util.List;

import org.talvetra.healthdoctor.bean.RecordDetail;
import org.talvetra.healthdoctor.bean.WaitToDoMessageBean;
import org.talvetra.healthdoctor.data.database.bean.DiseaseListBean;
import org.talvetra.healthdoctor.module.followup.presenter.PatientFollowUpPresenter;

public final class PatientFollowUpContract {

    public interface PatientFollowUpView extends BaseView {

        /**
         * Called by both the wait-to-do load and the already-done load. diseaseList is the
         * presenter's own field list, not a copy.
         */
        void showWaitToDo(List<DiseaseListBean> diseaseList, WaitToDoMessageBean detail);

        void showRecordDetail(List<DiseaseListBean> diseaseList, RecordDetail recordDetail);

        void showPicGroups(List<PatientFollowUpPresenter.PicGroup> picGroup);
    }
}
