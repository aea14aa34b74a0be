/*
 * Groups the view interfaces the referral screens implement, each extending BaseView. One shows
 * default, searched and locally stored doctors. One shows the patient, speech-to-text results and
 * submit success for the referral upload. The one for managing referrals declares nothing beyond
 * BaseView.
 */
package org.talvetra.healthdoctor.module.referral.contract;

import com.briroro.healthdoctor.common.base.BaseView;

import java.util.ArrayList;

import org.talvetra.healthdoctor.domainbean.DoctorBean;
import org.talvetra.healthdoctor.domainbean.DoctorDefaultBean;

/**
 * Holds only nested interfaces and has no members of its own.
 */
public final class ReferralContract {

    /**
     * 医生列表View
     */
    public interface ReferralDoctorListView extends BaseView {

        /**
         * 显示默认医生
         */
        void showDefaultDoctors( ArrayList< DoctorDefaultBean > doctors );

        /**
         * 显示搜索的医生
         */
        void showSearchedDoctors(ArrayList<DoctorBean> bean);

        /**
         * 显示本地医生
         *
         *
         * @param doctors
         */
        void showLocalDoctors(ArrayList<DoctorBean> doctors);
    }

    /**
     * 上传转诊信息
     */
    public interface ReferralUploadView extends BaseView {
        /**
         * 显示患者姓名以及电话
         *
         * @param patientName 患者姓名
         * @param patientTel  患者电话
         */
        void showPatient( String patientName, String patientTel );


        /**
         * 显示语音转换文字结果
         *
         * @param result 转换的文字
         */
        void showSpeechResult( String result );

        /**
         * 提交成功
         */
        void onSubmitSuccess();
    }

    /**
     * 管理转诊
     */
    public interface ReferralManageView extends BaseView {

    }


}
