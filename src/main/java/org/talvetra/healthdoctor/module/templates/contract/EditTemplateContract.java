package org.talvetra.healthdoctor.module.templates.contract;

import com.briroro.healthdoctor.common.base.BaseView;

import java.util.List;

import org.talvetra.healthdoctor.bean.template.EditTemplateListBean;

/**
 * 编辑模板：View和Presenter契约
 */

public final class EditTemplateContract {

    /**
     * 模版编辑页面接口
     */
    public interface EditTemplateView extends BaseView {

        /**
         * 展示模板数据
         */
        void showTemplates(final List<EditTemplateListBean> beans);

    }
}
