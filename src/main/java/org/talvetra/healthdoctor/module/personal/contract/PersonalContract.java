package org.talvetra.healthdoctor.module.personal.contract;

import com.briroro.healthdoctor.common.base.BaseView;

import org.talvetra.healthdoctor.bean.PersonalBean;

/**
 * 个人中心契约类
 */

public final class PersonalContract {

    /**
     * 展示个人中心页面View
     */
    public interface PersonalView extends BaseView {

        /**
         * 展示用户信息
         */
        void showPersonalInfo( PersonalBean info );

    }
}
