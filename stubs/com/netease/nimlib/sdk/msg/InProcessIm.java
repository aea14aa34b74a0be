// Stand-in for the NetEase IM SDK (not servable here): an in-process IM, see NIMClient.
package com.netease.nimlib.sdk.msg;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The IM server and this device's client in one: it logs an account in, keeps the messages of each
 * session (in memory, for the life of the process), counts the unread ones per session, and hands
 * received messages and custom notifications to the observers on the main thread. A message reaches
 * the receive observers only on the recipient side: sent by another account (deliver), or sent by the
 * logged-in account to itself. Callbacks of the futures also run on the main thread.
 */
public final class InProcessIm implements AuthService, MsgService, MsgServiceObserve {
    private static final InProcessIm INSTANCE = new InProcessIm();

    private String account;
    private String chattingKey;
    private final Map<String, List<IMMessage>> sessions = new HashMap<>();
    private final Map<String, Integer> unread = new HashMap<>();
    private final List<Observer<List<IMMessage>>> receiveObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<CustomNotification>> notificationObservers = new CopyOnWriteArrayList<>();

    private InProcessIm() {
    }

    public static InProcessIm get() {
        return INSTANCE;
    }

    /** The logged-in account, or null. */
    public synchronized String account() {
        return account;
    }

    // ---- AuthService

    @Override
    public synchronized AbortableFuture<LoginInfo> login(LoginInfo info) {
        Future<LoginInfo> future = new Future<>();
        // Any non-empty account and token log in here, and a missing one fails with code 302; the
        // real SDK checks the token with its server before it reports success.
        if (info == null || TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
            future.fail(302);
        } else {
            account = info.getAccount();
            future.succeed(info);
        }
        return future;
    }

    @Override
    public synchronized void logout() {
        account = null;
        chattingKey = null;
    }

    // ---- MsgService

    @Override
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        // The resend flag is ignored here. A message sent twice is still held once, because store
        // skips a uuid it already holds.
        Future<Void> future = new Future<>();
        ImMessage m = (ImMessage) message;
        boolean toSelf;
        synchronized (this) {
            if (account == null) {
                m.status = MsgStatusEnum.fail;
                future.fail(new IllegalStateException("not logged in"));
                return future;
            }
            m.fromAccount = account;
            // The "upload": the file stays where it is and its url points at it.
            if (m.attachment instanceof FileAttachment) {
                FileAttachment file = (FileAttachment) m.attachment;
                if (file.getUrl() == null && file.getPath() != null) {
                    file.setUrl(Uri.fromFile(new File(file.getPath())).toString());
                    file.setSize(new File(file.getPath()).length());
                }
            }
            m.status = MsgStatusEnum.success;
            toSelf = m.sessionType == SessionTypeEnum.P2P && account.equals(m.sessionId);
            if (!toSelf) {
                store(m);
            }
        }
        if (toSelf) {
            receive(m);
        }
        future.succeed(null);
        return future;
    }

    @Override
    public synchronized InvocationFuture<List<IMMessage>> pullMessageHistory(IMMessage anchor, int limit, boolean persist) {
        // The persist flag is ignored here and the history comes only from memory. The SDK pulls
        // history from its server and keeps it locally when persist is true.
        List<IMMessage> stored = session(key(anchor.getSessionType(), anchor.getSessionId()));
        int end = stored.size();
        for (int i = 0; i < stored.size(); i++) {
            IMMessage m = stored.get(i);
            if (m.isTheSame(anchor) || (anchor.getTime() > 0 && m.getTime() >= anchor.getTime())) {
                end = i;
                break;
            }
        }
        List<IMMessage> result = new ArrayList<>();
        for (int i = end - 1; i >= 0 && result.size() < limit; i--) {
            result.add(stored.get(i));
        }
        Future<List<IMMessage>> future = new Future<>();
        future.succeed(result);
        return future;
    }

    @Override
    public synchronized void setChattingAccount(String chatting, SessionTypeEnum sessionType) {
        if (sessionType == SessionTypeEnum.None || MSG_CHATTING_ACCOUNT_NONE.equals(chatting)) {
            chattingKey = null;
        } else {
            chattingKey = key(sessionType, chatting);
            unread.remove(chattingKey);
        }
    }

    @Override
    public synchronized int getTotalUnreadCount() {
        int total = 0;
        for (int count : unread.values()) {
            total += count;
        }
        return total;
    }

    @Override
    public synchronized List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
        // Only messages held in memory since the process started can be found here; the SDK
        // searches its local message store.
        List<IMMessage> result = new ArrayList<>();
        for (List<IMMessage> messages : sessions.values()) {
            for (IMMessage m : messages) {
                if (uuids.contains(m.getUuid())) {
                    result.add(m);
                }
            }
        }
        return result;
    }

    // ---- MsgServiceObserve

    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        receiveObservers.remove(observer);
        if (register) {
            receiveObservers.add(observer);
        }
    }

    @Override
    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        notificationObservers.remove(observer);
        if (register) {
            notificationObservers.add(observer);
        }
    }

    // ---- the server side

    /**
     * The IM server hands this device a message that fromAccount sent (built with MessageBuilder):
     * for P2P the session seen from here is the sender's account.
     */
    public void deliver(String fromAccount, IMMessage message) {
        ImMessage m = (ImMessage) message;
        synchronized (this) {
            m.fromAccount = fromAccount;
            m.status = MsgStatusEnum.success;
            if (m.sessionType == SessionTypeEnum.P2P) {
                m.sessionId = fromAccount;
            }
        }
        receive(m);
    }

    /** The IM server hands this device a custom notification. */
    public void deliver(final CustomNotification notification) {
        post(new Runnable() {
            @Override
            public void run() {
                for (Observer<CustomNotification> observer : notificationObservers) {
                    observer.onEvent(notification);
                }
            }
        });
    }

    private void receive(final IMMessage m) {
        synchronized (this) {
            String key = store(m);
            if (!key.equals(chattingKey)) {
                Integer count = unread.get(key);
                unread.put(key, count == null ? 1 : count + 1);
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                for (Observer<List<IMMessage>> observer : receiveObservers) {
                    // Each observer gets a new list with just this one message; the SDK may hand
                    // several received messages in one list.
                    List<IMMessage> batch = new ArrayList<>();
                    batch.add(m);
                    observer.onEvent(batch);
                }
            }
        });
    }

    /** Adds the message to its session once (a resent message is already there); returns the session key. */
    private String store(IMMessage m) {
        String key = key(m.getSessionType(), m.getSessionId());
        List<IMMessage> messages = session(key);
        for (IMMessage held : messages) {
            if (held.isTheSame(m)) {
                return key;
            }
        }
        messages.add(m);
        return key;
    }

    private List<IMMessage> session(String key) {
        List<IMMessage> messages = sessions.get(key);
        if (messages == null) {
            messages = new ArrayList<>();
            sessions.put(key, messages);
        }
        return messages;
    }

    private static String key(SessionTypeEnum type, String sessionId) {
        return type + "/" + sessionId;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** A result that is handed to the callback on the main thread once both are there. */
    static final class Future<T> implements AbortableFuture<T> {
        private RequestCallback<T> callback;
        private boolean done;
        private boolean aborted;
        private T result;
        private int code = 200;
        private Throwable exception;

        synchronized void succeed(T result) {
            this.result = result;
            complete();
        }

        synchronized void fail(int code) {
            this.code = code;
            complete();
        }

        synchronized void fail(Throwable exception) {
            this.exception = exception;
            complete();
        }

        private void complete() {
            done = true;
            dispatch();
        }

        @Override
        public synchronized void setCallback(RequestCallback<T> callback) {
            this.callback = callback;
            dispatch();
        }

        @Override
        public synchronized boolean abort() {
            aborted = true;
            return true;
        }

        private void dispatch() {
            if (!done || callback == null) {
                return;
            }
            final RequestCallback<T> target = callback;
            callback = null;
            post(new Runnable() {
                @Override
                public void run() {
                    synchronized (Future.this) {
                        if (aborted) {
                            return;
                        }
                    }
                    if (exception != null) {
                        target.onException(exception);
                    } else if (code != 200) {
                        target.onFailed(code);
                    } else {
                        target.onSuccess(result);
                    }
                }
            });
        }
    }
}
