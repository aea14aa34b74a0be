/*
 * Part of the stand-in backend (see StubServer): the messages tab - the doctor's picture-and-text
 * consults, kept in "tuwens" (recordId, doctorId, patientId, teamId, tuwenStatus: 0 waiting for the
 * doctor, 1 or 2 going on, 3 ended; time in ms, unread), listed by page and searched by patient name,
 * marked read before each reply and ended; the system messages in "systemMessages" (doctorId,
 * recordId, type, content, time, clickable); the team status list and the ECG answers of the chat
 * kit, kept in "ecgAnswers" (answerId, doctorId, measureTime, measurePicUriList, isAnswer).
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubs.server.State.str;

final class MessageEndpoints {
    private static final int PAGE_SIZE = 10;
    private final State state;

    private MessageEndpoints(StubServer server) {
        this.state = server.state;
    }

    static void register(StubServer server) {
        MessageEndpoints m = new MessageEndpoints(server);
        server.on("doctor/get_unread.do", m::consults);
        server.on("doctor/get_unread_v2.do", m::consults);
        server.on("doctorTuwen/searchPatientTuwenInfoByName.do", m::searchConsults);
        server.on("doctorTuwen/set_unread.do", req -> m.setStatus(req, req.text("id"), null));
        server.on("doctorTuwen/cancel.do", req -> m.setStatus(req, req.text("recordId"), "3"));
        server.on("doctor/getUnreadSystemMessageids.do", m::systemMessages);
        server.on("doctor/getYunxinTeamStatusList.do", m::teamStatus);
        server.on("doctorPrivateDoctor/answerEcg.do", m::answerEcg);
    }

    /** The doctor's consults, newest first. */
    private List<JsonObject> consultsOf(JsonObject doctor) {
        List<JsonObject> list = new ArrayList<>(state.where("tuwens", "doctorId", str(doctor, "userid")));
        list.sort(Comparator.comparing((JsonObject t) -> Long.parseLong(str(t, "time"))).reversed());
        return list;
    }

    /** One consult as the app's UnreadMes: the patient's name and picture come from "patients". */
    private JsonObject unreadMes(JsonObject tuwen) {
        JsonObject patient = state.find("patients", "patientId", str(tuwen, "patientId"));
        JsonObject u = new JsonObject();
        u.addProperty("patientId", str(tuwen, "patientId"));
        u.addProperty("teamId", str(tuwen, "teamId"));
        u.addProperty("patientName", patient == null ? "" : str(patient, "patientName"));
        u.addProperty("headpic", patient == null ? "" : str(patient, "headpic"));
        u.addProperty("adminDoctorName", str(tuwen, "adminDoctorName"));
        u.addProperty("tuwenStatus", str(tuwen, "tuwenStatus"));
        u.addProperty("time", str(tuwen, "time"));
        return u;
    }

    /** get_unread (UnReadMsgBean): one page of the consults; no page means all. */
    private Object consults(StubServer.Request req) {
        List<JsonObject> all = consultsOf(req.doctor());
        int page = req.text("page").isEmpty() ? 0 : Integer.parseInt(req.text("page"));
        int from = page == 0 ? 0 : (page - 1) * PAGE_SIZE;
        int to = page == 0 ? all.size() : Math.min(all.size(), from + PAGE_SIZE);
        JsonArray list = new JsonArray();
        for (int i = from; i < to; i++) list.add(unreadMes(all.get(i)));
        JsonObject bean = new JsonObject();
        bean.add("unreadMes", list);
        return bean;
    }

    /** searchPatientTuwenInfoByName (List<UnreadMes>): the consults whose patient's name holds the text. */
    private Object searchConsults(StubServer.Request req) {
        JsonArray list = new JsonArray();
        for (JsonObject tuwen : consultsOf(req.doctor())) {
            JsonObject u = unreadMes(tuwen);
            if (str(u, "patientName").contains(req.text("patientName"))) list.add(u);
        }
        return list;
    }

    /**
     * set_unread marks the consult read before a reply (a waiting one goes on from then); cancel ends
     * it. An ended consult takes no more replies.
     */
    private Object setStatus(StubServer.Request req, String recordId, String status) {
        JsonObject tuwen = state.find("tuwens", "recordId", recordId);
        if (tuwen == null || !str(tuwen, "doctorId").equals(str(req.doctor(), "userid"))) {
            throw new StubServer.Fail("问诊不存在");
        }
        if (str(tuwen, "tuwenStatus").equals("3")) throw new StubServer.Fail("此次问诊已结束");
        tuwen.addProperty("unread", "0");
        if (status != null) {
            tuwen.addProperty("tuwenStatus", status);
        } else if (str(tuwen, "tuwenStatus").equals("0")) {
            tuwen.addProperty("tuwenStatus", "1");
        }
        return new JsonObject();
    }

    /**
     * getUnreadSystemMessageids (SystemMessageListBean and SystemXiaoBean): the doctor's system
     * messages, newest first, by page when one is sent.
     */
    private Object systemMessages(StubServer.Request req) {
        List<JsonObject> all = new ArrayList<>(state.where("systemMessages", "doctorId", str(req.doctor(), "userid")));
        all.sort(Comparator.comparing((JsonObject m) -> Long.parseLong(str(m, "time"))).reversed());
        int page = req.text("page").isEmpty() ? 0 : Integer.parseInt(req.text("page"));
        int from = page == 0 ? 0 : (page - 1) * PAGE_SIZE;
        int to = page == 0 ? all.size() : Math.min(all.size(), from + PAGE_SIZE);
        JsonArray list = new JsonArray();
        for (int i = from; i < to; i++) {
            JsonObject m = all.get(i);
            JsonObject o = new JsonObject();
            for (String f : new String[]{"time", "content", "clickable", "type", "recordId"}) {
                o.addProperty(f, str(m, f));
            }
            o.addProperty("recordid", str(m, "recordId"));
            list.add(o);
        }
        JsonObject bean = new JsonObject();
        bean.add("unreadids", list);
        return bean;
    }

    /** getYunxinTeamStatusList (List<TeamStatus>): the doctor's consult teams with their patients. */
    private Object teamStatus(StubServer.Request req) {
        JsonArray list = new JsonArray();
        for (JsonObject tuwen : consultsOf(req.doctor())) {
            JsonObject u = unreadMes(tuwen);
            JsonObject patient = state.find("patients", "patientId", str(tuwen, "patientId"));
            JsonObject s = new JsonObject();
            s.addProperty("teamId", Integer.parseInt(str(tuwen, "teamId")));
            s.addProperty("currentStatus", Integer.parseInt(str(tuwen, "tuwenStatus")));
            s.addProperty("patientId", str(u, "patientId"));
            s.addProperty("patientHeadpic", str(u, "headpic"));
            s.addProperty("patientName", str(u, "patientName"));
            s.addProperty("adminDoctorName", str(u, "adminDoctorName"));
            s.addProperty("recordId", Integer.parseInt(str(tuwen, "recordId")));
            s.addProperty("patientSex", patient == null ? "" : str(patient, "sex"));
            s.addProperty("patientCardId", patient == null ? "" : str(patient, "cardId"));
            list.add(s);
        }
        return list;
    }

    /** answerEcg: GET gives the ECG and whether it is answered; POST marks it answered. */
    private Object answerEcg(StubServer.Request req) {
        JsonObject ecg = state.find("ecgAnswers", "answerId", req.text("answerId"));
        if (ecg == null || !str(ecg, "doctorId").equals(str(req.doctor(), "userid"))) {
            throw new StubServer.Fail("心电图不存在");
        }
        if ("POST".equals(req.method)) {
            ecg.addProperty("isAnswer", true);
            return str(ecg, "answerId");
        }
        JsonObject detail = new JsonObject();
        detail.addProperty("measureTime", str(ecg, "measureTime"));
        detail.add("measurePicUriList", ecg.getAsJsonArray("measurePicUriList"));
        JsonObject bean = new JsonObject();
        bean.addProperty("isAnswer", ecg.get("isAnswer").getAsBoolean());
        bean.add("measureDetailMessage", detail);
        return bean;
    }
}
