package org.talvetra.healthdoctor.module.message.contract;

import com.briroro.healthdoctor.common.base.BaseView;

import java.util.List;

import org.talvetra.healthdoctor.bean.SystemMessageBean;
import org.talvetra.healthdoctor.data.database.bean.UnreadMes;

public final class MessageContract {

    public interface MessageView extends BaseView {
        void showSystemMessages(List<SystemMessageBean> datas);

        void showUnreadMessages(List<UnreadMes> datas);
    }
}
