/*
 * Handles each batch of incoming IM messages for TabActivity. It raises the three static
 * new-message flags and adds every message to the shared message service's unread list and count.
 * It records each message's session id once in the point table. After the batch it turns on the
 * bottom bar's new-message indicator and posts a NewMessageEvent on the default EventBus.
 */
package org.talvetra.healthdoctor.module.welcome;

import com.briroro.healthdoctor.common.data.DataManager;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

import org.talvetra.healthdoctor.data.database.PriDocPointDao;
import org.talvetra.healthdoctor.data.database.bean.PriDocPointBean;
import org.talvetra.healthdoctor.eventdefine.NewMessageEvent;
import org.talvetra.healthdoctor.utils.LogUtil;
import org.talvetra.healthdoctor.utils.LogUtils2;

import org.greenrobot.eventbus.EventBus;

final class IncomingMessageObserver implements Observer<List<IMMessage>> {
	IncomingMessageObserver(TabActivity tabActivity) {
		this.tabActivity = tabActivity;
	}

	@Override
	public void onEvent(List<IMMessage> o) {
		LogUtils2.debug("TabActivity", "imreceive", o.toString());
		List<IMMessage> imMessages = o;
		TabActivity.hasNewImMessage = true;
		TabActivity.hasNewImTeamMessage = true;
		TabActivity.hasNewImNoticeMessage = true;
		for (IMMessage imMessage : imMessages) {
			// Kept as unread until the consult chat of its team takes it (TuWenZiXunActivity).
			DataManager.getInstance().messageService.inCommingMessages.add(imMessage);
			DataManager.getInstance().messageService.unreadCount++;
			PriDocPointBean priDocPointBean = new PriDocPointBean();
			priDocPointBean.setTeamId(imMessage.getSessionId());
			PriDocPointDao priDocPointDao = new PriDocPointDao(tabActivity.getApplication());
			// Saving only when findByTeamId returns null keeps one row per session id, even when
			// one batch holds several messages from the same team.
			if (priDocPointDao.findByTeamId(imMessage.getSessionId()) == null) {
				priDocPointDao.save(priDocPointBean);
			}
			List<PriDocPointBean> priDocPointBeans = priDocPointDao.findAll2();
			if (priDocPointBeans != null) {
				for (PriDocPointBean priDocPointBean1 : priDocPointBeans) {
				}
				LogUtil.error("info", "all:" + priDocPointBeans.size());
			}
		}
		tabActivity.bottomBarController.setNewMessageIndicator(true);
		EventBus.getDefault().post(new NewMessageEvent());
	}

	/**
	 * Kept for its application context, used by the DAO, and for its bottom bar controller.
	 */
	final TabActivity tabActivity;
}
