/*
 * Declares what the to-do screen's view must offer: showing fetched to-do message data and
 * reacting once a message post succeeds.
 */
package org.talvetra.healthdoctor.module.todo.contract;

import com.briroro.healthdoctor.common.base.BaseView;

import org.talvetra.healthdoctor.bean.WaitToDoMessageBean;

public final class TodoContract {

    public interface TodoView extends BaseView {

        void showWaitToDoMessage(WaitToDoMessageBean bean);

        void onMessageSent();
    }
}
