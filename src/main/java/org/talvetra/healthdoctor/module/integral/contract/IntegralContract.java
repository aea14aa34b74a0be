package org.talvetra.healthdoctor.module.integral.contract;

import com.briroro.healthdoctor.common.base.BaseView;

import org.talvetra.healthdoctor.bean.personal.IntegralBean;

/**
 * 我的积分：View和Presenter契约
 */
public final class IntegralContract {

    /**
     * 积分页面接口
     */
    public interface IntegralView extends BaseView {

        /**
         * 展示积分汇总和一页积分日志
         */
        void showIntegral(IntegralBean integralBean);
    }
}
