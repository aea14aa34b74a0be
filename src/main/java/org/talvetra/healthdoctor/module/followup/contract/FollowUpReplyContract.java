/*
 * View callbacks that FollowUpReplyPresenter drives: showReplies receives a loaded reply list, and
 * onSendSuccess follows a sent reply.
 */
package org.talvetra.healthdoctor.module.followup.contract;

import com.briroro.healthdoctor.common.base.BaseView;

import java.util.List;

import org.talvetra.healthdoctor.bean.followup.FollowUpReplyListBean;

public final class FollowUpReplyContract {

    public interface FollowUpReplyView extends BaseView {
        void showReplies(List<FollowUpReplyListBean> replies);

        void onSendSuccess();
    }

}
