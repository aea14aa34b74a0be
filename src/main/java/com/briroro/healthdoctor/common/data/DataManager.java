package com.briroro.healthdoctor.common.data;

import com.briroro.healthdoctor.common.messaging.PatientCaseService;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

import org.talvetra.healthdoctor.data.prefs.UserPrefs;
import org.talvetra.healthdoctor.utils.Constants;
import org.xutils.DbManager;

/**
 * Holds the app's shared data: the case cache, the IM message counts, the signed-in user and the
 * local database.
 */
public final class DataManager {
    private static DataManager instance;

    public final PatientCaseService cache = new PatientCaseService();
    public final MessageService messageService = new MessageService();
    public final CurrentUser currentUser = new CurrentUser();
    public DbManager dbManager;

    private DataManager() {
        currentUser.userId = UserPrefs.getString2(Constants.context, "userid");
    }

    public static DataManager getInstance() {
        if (instance == null) {
            instance = new DataManager();
        }
        return instance;
    }

    /**
     * Reads the signed-in user again, for a start after a login.
     */
    public static DataManager reload() {
        getInstance().currentUser.userId = UserPrefs.getString2(Constants.context, "userid");
        return instance;
    }

    public static final class MessageService {
        public List<IMMessage> inCommingMessages = new ArrayList<>();
        public int unreadCount;
    }

    public static final class CurrentUser {
        public String userId;
    }
}
