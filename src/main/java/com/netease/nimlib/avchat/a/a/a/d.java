/*
 * Dispatches each incoming message on response.p(), casting it to the type that value implies.
 * Cases 1, 3, 13 and 14 build a result and pass it with the response to the inherited a(response,
 * result), cases 4, 6, 8 and 10 pass null, and cases 5, 7, 9, 12 and 15 publish an event through
 * com.netease.nimlib.g.a_2.a under the AVChatObserver simple name plus a suffix. Cases 1 and 2
 * save new avchat.i records through avchat.d.a, while 5, 7 and 12 update a record found through
 * avchat.c_2.a; other p() values do nothing.
 */
package com.netease.nimlib.avchat.a.a.a;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.avchat.AVChatObserver;
import com.netease.nimlib.avchat.a.b.a.h;
import com.netease.nimlib.avchat.a.c.a.e;
import com.netease.nimlib.avchat.a.c.a.g;
import com.netease.nimlib.avchat.a.c.a.k;
import com.netease.nimlib.avchat.a.c.a.n;
import com.netease.nimlib.avchat.f;
import com.netease.nimlib.b.b.i;
import com.netease.nimlib.b.d_2;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatRecordState;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatOnlineAckEvent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class d extends i {

    @Override
    public final void a(com.netease.nimlib.b.d.a_2 response) {
        com.netease.nimlib.avchat.i record;
        com.netease.nimlib.avchat.b_2 chatData;
        // result stays null on every path that builds no object, so those paths pass null to
        // a(response, result).
        Serializable result = null;
        switch (response.p()) {
            case 1:
                n callResponse = (n) response;
                // The h object that b(callResponse) returns supplies the call type through e().
                h callRequest = (h) b(callResponse);
                record = new com.netease.nimlib.avchat.i();
                record.a(AVChatType.typeOfValue(callRequest.e()));
                // The member list puts b_2.b() first, followed by every entry of callRequest.d().
                List<String> members = new ArrayList<>();
                members.add(com.netease.nimlib.b_2.b());
                members.addAll(callRequest.d());
                record.a(members);
                record.b(System.currentTimeMillis());
                // the record stays missed until the peer's answer updates it
                record.a(AVChatRecordState.Missed);
                if (callResponse.m()) {
                    // When callRequest.g() is true no call data is built, so result stays null,
                    // and a new avchat.a.b.a.d made from callResponse.b() goes to d_2.a().a
                    // instead.
                    if (callRequest.g()) {
                        d_2.a().a(new com.netease.nimlib.avchat.a.b.a.d(callResponse.b()));
                    } else {
                        chatData = new com.netease.nimlib.avchat.b_2();
                        result = chatData;
                        chatData.b(callResponse.a());
                        chatData.c(callResponse.d());
                        chatData.a(callResponse.b());
                        chatData.c(callResponse.g());
                        chatData.a(callResponse.c());
                        chatData.a(callResponse.e());
                        chatData.b(callResponse.f());
                        record.b(callResponse.a());
                        record.c(callResponse.b());
                    }
                }
                // The record is saved whether or not m() was true, so a response for which m() is
                // false still leaves a Missed record.
                a(callResponse, result);
                com.netease.nimlib.avchat.d.a(record);
                break;
            case 2:
                com.netease.nimlib.avchat.a.c.a.b_2 incomingAckRequest = (com.netease.nimlib.avchat.a.c.a.b_2) response;
                // Only when b_2.a(14) is true is call data built and a record saved; the break at
                // the end of this block skips the line below it.
                if (com.netease.nimlib.avchat.b.b_2.a(14)) {
                    chatData = new com.netease.nimlib.avchat.b_2();
                    chatData.b(incomingAckRequest.e());
                    chatData.a(AVChatType.typeOfValue(incomingAckRequest.c()));
                    chatData.a(incomingAckRequest.d());
                    chatData.a(incomingAckRequest.b());
                    chatData.c(incomingAckRequest.f());
                    chatData.c(incomingAckRequest.a());
                    chatData.a(incomingAckRequest.g());
                    chatData.b(incomingAckRequest.h());
                    chatData.a(incomingAckRequest.i());
                    // When n() is false, a d$1 built from this object and the call data is posted
                    // to a Handler on the main Looper, so it runs on the main thread.
                    if (!incomingAckRequest.n()) {
                        new Handler(Looper.getMainLooper()).post(new d$1(this, chatData));
                        com.netease.nimlib.i.b_2.c("AVChatResponseHandler", "receive an online incoming call");
                    }
                    record = new com.netease.nimlib.avchat.i();
                    record.a(AVChatRecordState.Missed);
                    record.a(AVChatType.typeOfValue(incomingAckRequest.c()));
                    record.c(incomingAckRequest.d());
                    record.b(incomingAckRequest.e());
                    // Here b() comes first and b_2.b() second, the reverse of the order used in
                    // case 1.
                    members = new ArrayList<>();
                    members.add(incomingAckRequest.b());
                    members.add(com.netease.nimlib.b_2.b());
                    record.a(members);
                    com.netease.nimlib.avchat.d.a(record);
                    break;
                }
                // With b_2.a(14) false no record is saved; a new avchat.a.b.a.d built from d() is
                // handed to d_2.a().a.
                d_2.a().a(new com.netease.nimlib.avchat.a.b.a.d(incomingAckRequest.d()));
                break;
            case 3:
                com.netease.nimlib.avchat.a.c.a.i chatResponse = (com.netease.nimlib.avchat.a.c.a.i) response;
                // The f result wraps a() only when m() is true; otherwise null is passed on.
                if (chatResponse.m()) {
                    result = new f(chatResponse.a());
                }
                a(chatResponse, result);
                break;
            case 4:
            // These four values share the avchat.a.c.a.d type and never carry a result object.
            case 6:
            case 8:
            case 10:
                a((com.netease.nimlib.avchat.a.c.a.d) response, null);
                break;
            case 5:
                com.netease.nimlib.avchat.a.c.a.c_2 calleeAckNotification = (com.netease.nimlib.avchat.a.c.a.c_2) response;
                // d() picks the event type, agree when true and reject when false, and the same
                // flag then sets the record to Success or Rejected.
                com.netease.nimlib.g.a_2.a(AVChatObserver.class.getSimpleName() + "/observeCalleeAckNotification", new AVChatCalleeAckEvent(calleeAckNotification.d() ? AVChatEventType.CALLEE_ACK_AGREE : AVChatEventType.CALLEE_ACK_REJECT, new com.netease.nimlib.avchat.b_2(calleeAckNotification.c(), calleeAckNotification.a(), AVChatType.typeOfValue(calleeAckNotification.b()))));
                // avchat.c_2.a may return null for the id from c(), in which case the event is
                // still published but no record is touched.
                record = com.netease.nimlib.avchat.c_2.a(calleeAckNotification.c());
                if (record != null) {
                    record.a(calleeAckNotification.d() ? AVChatRecordState.Success : AVChatRecordState.Rejected);
                    com.netease.nimlib.avchat.d.a(record);
                }
                break;
            case 7:
                g hangUpRequest = (g) response;
                com.netease.nimlib.g.a_2.a(AVChatObserver.class.getSimpleName() + "/observeHangUpNotification", new AVChatCommonEvent(AVChatEventType.PEER_HANG_UP, new com.netease.nimlib.avchat.b_2(hangUpRequest.b(), hangUpRequest.a(), AVChatType.UNKNOWN, hangUpRequest.c())));
                record = com.netease.nimlib.avchat.c_2.a(hangUpRequest.b());
                // Duration is set only while still 0, so only the first hang-up for a record
                // writes it; it is c() minus the record's b(), divided by 1000 and truncated to
                // int, so a difference of 65400 gives 65.
                if (record != null && record.getDuration() == 0) {
                    record.a((int) ((hangUpRequest.c() - record.b()) / 1000L));
                    com.netease.nimlib.avchat.d.a(record);
                }
                break;
            case 9:
                e controlRequest = (e) response;
                // Unlike the other events, controlRequest.b() is passed as a separate argument
                // next to the call data.
                com.netease.nimlib.g.a_2.a(AVChatObserver.class.getSimpleName() + "/observeControlNotification", new AVChatControlEvent(AVChatEventType.CONTROL_NOTIFICATION, new com.netease.nimlib.avchat.b_2(controlRequest.c(), controlRequest.a(), AVChatType.UNKNOWN), controlRequest.b()));
                break;
            case 12:
                k onlineAckNotification = (k) response;
                // Built like the callee ack in case 5, but its call data has null as the second
                // argument and e() is added as an extra argument.
                com.netease.nimlib.g.a_2.a(AVChatObserver.class.getSimpleName() + "/observeOnlineAckNotification", new AVChatOnlineAckEvent(onlineAckNotification.d() ? AVChatEventType.CALLEE_ONLINE_CLIENT_ACK_AGREE : AVChatEventType.CALLEE_ONLINE_CLIENT_ACK_REJECT, new com.netease.nimlib.avchat.b_2(onlineAckNotification.b(), null, AVChatType.typeOfValue(onlineAckNotification.c()), onlineAckNotification.a()), onlineAckNotification.e()));
                record = com.netease.nimlib.avchat.c_2.a(onlineAckNotification.b());
                if (record != null) {
                    record.a(onlineAckNotification.d() ? AVChatRecordState.Success : AVChatRecordState.Rejected);
                    com.netease.nimlib.avchat.d.a(record);
                }
                break;
            case 13:
                com.netease.nimlib.avchat.a.c.a.f dataResponse = (com.netease.nimlib.avchat.a.c.a.f) response;
                com.netease.nimlib.avchat.a_2 chatInfo = new com.netease.nimlib.avchat.a_2();
                // This case always passes a non-null result, with no m() check, unlike cases 1, 3
                // and 14.
                chatInfo.a(dataResponse.a());
                a(dataResponse, chatInfo);
                break;
            case 14:
                com.netease.nimlib.avchat.a.c.a.h joinResponse = (com.netease.nimlib.avchat.a.c.a.h) response;
                com.netease.nimlib.avchat.a.b.a.e joinRequest = (com.netease.nimlib.avchat.a.b.a.e) b(joinResponse);
                // Call data is built only when m() is true and the e() flag of the object from
                // b(joinResponse) is false.
                if (joinResponse.m() && !joinRequest.e()) {
                    chatData = new com.netease.nimlib.avchat.b_2();
                    result = chatData;
                    chatData.b(joinResponse.a());
                    // The map from c() must hold an entry for b_2.b(), since the Long is unboxed
                    // with no null check.
                    chatData.c(((Long) joinResponse.c().get(com.netease.nimlib.b_2.b())).longValue());
                    chatData.a(joinResponse.b());
                    chatData.c(joinResponse.d());
                    chatData.a(joinResponse.c());
                    chatData.b(joinResponse.e());
                    chatData.c(joinResponse.d());
                    chatData.e(joinResponse.f());
                }
                a(joinResponse, result);
                break;
            case 15:
                Map uidMapping = ((com.netease.nimlib.avchat.a.c.a.a_2) response).a();
                // The map is published directly as the event, without being read or copied here.
                com.netease.nimlib.g.a_2.a(AVChatObserver.class.getSimpleName() + "/observeUserAccountUidMappingNotification", uidMapping);
                break;
            default:
                break;
        }
    }
}
