/*
 * Part of the stand-in backend (see StubServer): the home page (stats and news), the to-do lists and
 * their details (phone consults, patient reports, referrals, follow-ups), phone-consult and
 * report handling, referral doctors, referral submit, detail and decision, the area picker and the
 * patient lookup by ID card.
 * A to-do is one object of the "todos" collection (recordid, doctorId, type, status, done); a
 * referral is kept in "referrals" (referralId, fromDoctorId, toDoctorId, patientId, currentStatus, the
 * form's fields) and reaches its receiving doctor as a type "6" to-do.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import static stubs.server.State.str;

final class HomeEndpoints {
    private static final int PAGE_SIZE = 10;
    private final State state;

    private HomeEndpoints(StubServer server) {
        this.state = server.state;
    }

    static void register(StubServer server) {
        HomeEndpoints h = new HomeEndpoints(server);
        server.on("doctor/getIndexChangeMessageNumber.do", h::stats);
        server.on("doctor/getIndexOperateNews.do", h::news);
        server.on("doctor/v2/getWaitTodoMessages.do", req -> h.todoList(req, "0"));
        server.on("doctor/getAlreadyDoMessage.do", req -> h.todoList(req, "1"));
        server.on("doctor/getWaitToDoMessageDetails.do", h::todoDetail);
        server.on("doctor/getAlreadyDoMessageDetails.do", h::todoDetail);
        server.on("doctorPhone/getPhoneMessageByRecordId.do", h::phoneMessage);
        server.on("doctorPhone/handlerPhoneApply.do", h::handlePhoneApply);
        server.on("doctor/handlerFollowDoctorApply.do", h::handleReport);
        server.on("transferTreatment/getInvitationDoctorInfo.do", h::invitationDoctor);
        server.on("transferTreatment/v2/getTransferTreatmentNormalDoctorList.do", h::usualDoctors);
        server.on("transferTreatment/search_transferTreatment_doctor_list.do", h::searchDoctors);
        server.on("transferTreatment/v3/uploadTransferTreatmentApply.do", h::submitReferral);
        server.on("transferTreatment/getTransferTreatmentApplyById.do", h::referralDetail);
        server.on("transferTreatment/managerTransferTreatmentApply.do", h::decideReferral);
        server.on("user_info/select_area.do", h::areas);
        server.on("sync/get_patient_cardid.do", h::patientByCardId);
    }

    // ---- home page

    /**
     * The home stats (HomePageDocMessageBean) and, for the GET form, the change counts
     * (IndexChangeMessageNumberBean): records, records this month, pending to-dos.
     */
    private Object stats(StubServer.Request req) {
        String me = str(req.doctor(), "userid");
        List<JsonObject> records = state.where("records", "doctorId", me);
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        int monthCount = 0;
        for (JsonObject r : records) {
            if (str(r, "uploadTime").startsWith(month)) monthCount++;
        }
        int waiting = 0;
        for (JsonObject t : state.where("todos", "doctorId", me)) {
            if ("0".equals(str(t, "done"))) waiting++;
        }
        JsonObject s = new JsonObject();
        s.addProperty("allRecordNumber", String.valueOf(records.size()));
        s.addProperty("currentMonthRecordNumber", String.valueOf(monthCount));
        s.addProperty("waitTodoMessageNumber", String.valueOf(waiting));
        s.addProperty("newPatientNumber", state.where("patients", "doctorId", me).size());
        s.addProperty("newRecordNumber", monthCount);
        s.addProperty("unReadNumber", 0);
        s.add("newRecords", new JsonArray());
        return s;
    }

    /** The doctor's news, newest first, PAGE_SIZE a page. */
    private Object news(StubServer.Request req) {
        String me = str(req.doctor(), "userid");
        return page(newestFirst(state.where("operateNews", "doctorId", me)), req.text("page"));
    }

    // ---- to-dos

    /** Pending (done "0") or handled (done "1") to-dos of the doctor, of one type or all ("-1"). */
    private Object todoList(StubServer.Request req, String done) {
        String me = str(req.doctor(), "userid");
        String type = req.text("type");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject t : state.where("todos", "doctorId", me)) {
            if (!done.equals(str(t, "done"))) continue;
            if (!type.isEmpty() && !"-1".equals(type) && !type.equals(str(t, "type"))) continue;
            found.add(t);
        }
        JsonArray items = new JsonArray();
        for (JsonElement e : page(newestFirst(found), req.text("page"))) {
            JsonObject t = e.getAsJsonObject();
            JsonObject bean = new JsonObject();
            for (String f : new String[]{"recordid", "type", "status", "readStatus", "patientName", "time",
                    "uploaderName", "adminDoctorName"}) {
                bean.addProperty(f, str(t, f));
            }
            items.add(bean);
        }
        JsonObject list = new JsonObject();
        list.add("unreadids", items);
        return list;
    }

    /** The detail of one of the doctor's to-dos (WaitToDoMessageBean); reading it marks it read. */
    private Object todoDetail(StubServer.Request req) {
        JsonObject todo = todo(req, req.text("recordId"), req.text("messageType"));
        todo.addProperty("readStatus", "1");
        if ("6".equals(str(todo, "type"))) {
            return referralBean(referral(str(todo, "recordid")), str(req.doctor(), "userid"));
        }
        JsonObject d = new JsonObject();
        JsonObject patient = state.find("patients", "patientId", str(todo, "patientId"));
        d.addProperty("patientId", str(todo, "patientId"));
        d.addProperty("recordId", number(str(todo, "recordid")));
        d.addProperty("doctorStartTime", number(str(todo, "doctorStartTime")));
        d.addProperty("patientName", str(todo, "patientName"));
        d.addProperty("diseaseType", str(todo, "diseaseType"));
        d.addProperty("diseaseTime", str(todo, "diseaseTime"));
        d.addProperty("patientDescript", str(todo, "patientDescript"));
        d.addProperty("phoneNum", patient == null ? "" : str(patient, "phoneNum"));
        d.addProperty("cardId", patient == null ? "" : str(patient, "cardId"));
        d.addProperty("headPic", patient == null ? "" : str(patient, "headpic"));
        d.addProperty("isManagerDoctor", patient != null && str(patient, "doctorId").equals(str(todo, "doctorId")) ? "1" : "0");
        d.add("pics", pics(todo));
        JsonObject record = state.find("records", "recordId", str(todo, "followRecordId"));
        boolean answered = record != null && str(record, "content").startsWith("[");
        d.add("ylTheOther", answered ? new JsonParser().parse(str(record, "content")) : new JsonArray());
        if (record != null) {
            JsonObject r = new JsonObject();
            r.addProperty("idylRecord", str(record, "recordId"));
            r.addProperty("patientId", str(record, "patientId"));
            r.addProperty("diseaseType", str(record, "diseaseType").isEmpty() ? str(record, "type") : str(record, "diseaseType"));
            r.addProperty("uploadTime", str(record, "uploadTime"));
            FollowUpEndpoints.followUpFields(record, r);
            d.add("ylRecordBean", r);
        }
        return d;
    }

    /** A phone consult from the home news (PhoneMessageBean); currentStatus "1" once handled. */
    private Object phoneMessage(StubServer.Request req) {
        JsonObject todo = todo(req, req.text("recordId"), "1");
        JsonObject m = new JsonObject();
        for (String f : new String[]{"patientName", "patientId", "readStatus", "patientDescript", "dialTime"}) {
            m.addProperty(f, str(todo, f));
        }
        m.addProperty("currentStatus", str(todo, "done"));
        m.addProperty("uploadTime", str(todo, "time"));
        m.add("pics", pics(todo));
        return m;
    }

    /** agreeOrrefuse "3" accepts with the call time startTime (seconds), "2" refuses. */
    private Object handlePhoneApply(StubServer.Request req) {
        JsonObject todo = pending(todo(req, req.text("applyId"), "1"));
        String agree = req.text("agreeOrrefuse");
        if (!"3".equals(agree) && !"2".equals(agree)) throw new StubServer.Fail("参数错误");
        if ("3".equals(agree) && req.text("startTime").isEmpty()) throw new StubServer.Fail("请选择电话问诊时间");
        todo.addProperty("doctorStartTime", req.text("startTime"));
        return handled(todo, agree);
    }

    /** A patient's report: "1" agrees and the patient becomes this doctor's, "2" refuses. */
    private Object handleReport(StubServer.Request req) {
        JsonObject todo = pending(todo(req, req.text("applyId"), "3"));
        String agree = req.text("agreeOrrefuse");
        if (!"1".equals(agree) && !"2".equals(agree)) throw new StubServer.Fail("参数错误");
        JsonObject patient = state.find("patients", "patientId", str(todo, "patientId"));
        if ("1".equals(agree) && patient != null) patient.addProperty("doctorId", str(todo, "doctorId"));
        return handled(todo, agree);
    }

    private JsonObject todo(StubServer.Request req, String recordId, String type) {
        String me = str(req.doctor(), "userid");
        for (JsonObject t : state.where("todos", "recordid", recordId)) {
            if (str(t, "doctorId").equals(me) && (type.isEmpty() || type.equals(str(t, "type")))) return t;
        }
        throw new StubServer.Fail("该待办不存在");
    }

    private static JsonObject pending(JsonObject todo) {
        if (!"0".equals(str(todo, "done"))) throw new StubServer.Fail("该待办已处理");
        return todo;
    }

    private static String handled(JsonObject todo, String status) {
        todo.addProperty("status", status);
        todo.addProperty("done", "1");
        todo.addProperty("readStatus", "1");
        return "";
    }

    /** The pictures of a to-do (their server paths) as YlPicBean objects. */
    private static JsonArray pics(JsonObject owner) {
        JsonArray pics = new JsonArray();
        if (owner.has("pics")) {
            for (JsonElement p : owner.getAsJsonArray("pics")) {
                JsonObject pic = new JsonObject();
                pic.addProperty("serverPath", p.getAsString());
                pics.add(pic);
            }
        }
        return pics;
    }

    // ---- referrals

    /** The doctor who invited this one (invitations collection), whom a referral goes to first. */
    private Object invitationDoctor(StubServer.Request req) {
        JsonObject invitation = state.find("invitations", "doctorId", str(req.doctor(), "userid"));
        JsonObject inviter = invitation == null ? null : state.find("doctors", "userid", str(invitation, "inviterId"));
        JsonObject info = new JsonObject();
        info.addProperty("doctorId", inviter == null ? "" : str(inviter, "userid"));
        info.addProperty("doctorName", inviter == null ? "" : str(inviter, "name"));
        info.addProperty("isBeInvation", inviter == null ? 0 : 1);
        return info;
    }

    /** The doctors this one referred to before; without any, all the other doctors. */
    private Object usualDoctors(StubServer.Request req) {
        String me = str(req.doctor(), "userid");
        List<JsonObject> doctors = new ArrayList<>();
        for (JsonObject r : newestFirst(state.where("referrals", "fromDoctorId", me))) {
            JsonObject d = state.find("doctors", "userid", str(r, "toDoctorId"));
            if (d != null && !doctors.contains(d)) doctors.add(d);
        }
        if (doctors.isEmpty()) {
            for (JsonObject d : state.where("doctors", null, null)) {
                if (!str(d, "userid").equals(me)) doctors.add(d);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject d : doctors) {
            JsonObject o = new JsonObject();
            o.addProperty("docid", str(d, "userid"));
            o.addProperty("name", str(d, "name"));
            o.addProperty("headpic", str(d, "headpic"));
            o.addProperty("hospitalName", hospitalName(d));
            list.add(o);
        }
        JsonObject reply = new JsonObject();
        reply.add("doctorList", list);
        return reply;
    }

    /** Other doctors whose name, hospital, section or domain contains the key. */
    private Object searchDoctors(StubServer.Request req) {
        String me = str(req.doctor(), "userid");
        String key = req.text("name");
        JsonArray docs = new JsonArray();
        for (JsonObject d : state.where("doctors", null, null)) {
            if (str(d, "userid").equals(me) || key.isEmpty()) continue;
            if (!(str(d, "name") + hospitalName(d) + str(d, "section") + str(d, "domain")).contains(key)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("did", str(d, "userid"));
            o.addProperty("name", str(d, "name"));
            o.addProperty("headpic", str(d, "headpic"));
            o.addProperty("hospitalname", hospitalName(d));
            docs.add(o);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("type", "2");
        reply.add("docs", docs);
        return reply;
    }

    /** A new referral to operationDoctorId; its pictures were uploaded under picRelationId. */
    private Object submitReferral(StubServer.Request req) {
        JsonObject me = req.doctor();
        JsonObject to = state.find("doctors", "userid", req.text("operationDoctorId"));
        if (to == null) throw new StubServer.Fail("请选择医生");
        if (str(to, "userid").equals(str(me, "userid"))) throw new StubServer.Fail("不能转诊给自己");
        JsonObject area = state.find("areas", "areaId", req.text("patientAreaId"));
        if (area == null) throw new StubServer.Fail("请选择患者所在地");
        JsonObject r = new JsonObject();
        // past every to-do and referral id: a referral and its to-do share the id
        String id = String.valueOf(Math.max(Long.parseLong(state.nextId("todos", "recordid")),
                Long.parseLong(state.nextId("referrals", "referralId"))));
        r.addProperty("referralId", id);
        r.addProperty("fromDoctorId", str(me, "userid"));
        r.addProperty("toDoctorId", str(to, "userid"));
        for (String f : new String[]{"patientCardId", "patientName", "patientAge", "patientAreaId",
                "patientPhoneNumber", "picRelationId", "uploadDescript"}) {
            r.addProperty(f, req.text(f));
        }
        r.addProperty("area", areaPath(area));
        JsonObject known = state.find("patients", "cardId", req.text("patientCardId"));
        r.addProperty("patientId", known == null ? "" : str(known, "patientId"));
        r.addProperty("currentStatus", "0");
        r.addProperty("time", String.valueOf(System.currentTimeMillis() / 1000));
        state.add("referrals", r);

        JsonObject todo = new JsonObject();
        todo.addProperty("recordid", id);
        todo.addProperty("doctorId", str(to, "userid"));
        todo.addProperty("type", "6");
        todo.addProperty("status", "0");
        todo.addProperty("done", "0");
        todo.addProperty("readStatus", "0");
        todo.addProperty("patientName", req.text("patientName"));
        todo.addProperty("uploaderName", str(me, "name"));
        todo.addProperty("time", str(r, "time"));
        state.add("todos", todo);
        return id;
    }

    private Object referralDetail(StubServer.Request req) {
        return referralBean(referral(req.text("recordId")), str(req.doctor(), "userid"));
    }

    /**
     * The receiving doctor accepts ("1", the patient becomes one of theirs, with a type-22 record of
     * the referral) or refuses ("2").
     */
    private Object decideReferral(StubServer.Request req) {
        String me = str(req.doctor(), "userid");
        JsonObject r = referral(req.text("recordid"));
        if (!str(r, "toDoctorId").equals(me)) throw new StubServer.Fail("您不是该转诊的接收医生");
        if (!"0".equals(str(r, "currentStatus"))) throw new StubServer.Fail("该转诊已处理");
        String agree = req.text("agreeOrRefuse");
        if (!"1".equals(agree) && !"2".equals(agree)) throw new StubServer.Fail("参数错误");
        r.addProperty("currentStatus", agree);
        for (JsonObject t : state.where("todos", "recordid", str(r, "referralId"))) {
            if ("6".equals(str(t, "type"))) handled(t, agree);
        }
        JsonObject p = mine(me, str(r, "patientCardId"));
        if ("1".equals(agree) && p == null) {
            p = new JsonObject();
            p.addProperty("patientId", state.nextId("patients", "patientId"));
            p.addProperty("doctorId", me);
            p.addProperty("patientName", str(r, "patientName"));
            p.addProperty("cardId", str(r, "patientCardId"));
            p.addProperty("phoneNum", str(r, "patientPhoneNumber"));
            String card = str(r, "patientCardId");
            p.addProperty("sex", card.length() == 18 && (card.charAt(16) - '0') % 2 == 0 ? "2" : "1");
            p.addProperty("diseaseType", "");
            p.addProperty("focusPatient", "0");
            p.addProperty("notes", "");
            state.add("patients", p);
        }
        if ("1".equals(agree)) {
            r.addProperty("patientId", str(p, "patientId"));
            // the patient's referral record (type 22, its id the referral's), which the profile opens
            JsonObject record = new JsonObject();
            record.addProperty("recordId", str(r, "referralId"));
            record.addProperty("patientId", str(p, "patientId"));
            record.addProperty("doctorId", str(r, "fromDoctorId")); // who submitted it
            record.addProperty("type", "22");
            record.addProperty("uploadTime", AccountEndpoints.now());
            state.add("records", record);
        }
        return "";
    }

    private JsonObject referral(String id) {
        JsonObject r = state.find("referrals", "referralId", id);
        if (r == null) throw new StubServer.Fail("该转诊不存在");
        return r;
    }

    /** A referral as WaitToDoMessageBean; isManagerDoctor "1" for its receiving doctor. */
    private JsonObject referralBean(JsonObject r, String me) {
        JsonObject from = state.find("doctors", "userid", str(r, "fromDoctorId"));
        JsonObject d = new JsonObject();
        d.addProperty("recordId", number(str(r, "referralId")));
        d.addProperty("patientName", str(r, "patientName"));
        d.addProperty("phoneNum", str(r, "patientPhoneNumber"));
        d.addProperty("age", str(r, "patientAge"));
        d.addProperty("area", str(r, "area"));
        d.addProperty("cardId", str(r, "patientCardId"));
        d.addProperty("uploadDescript", str(r, "uploadDescript"));
        d.addProperty("sourceDoctorName", from == null ? "" : str(from, "name"));
        d.addProperty("sourceHospital", from == null ? "" : hospitalName(from));
        d.addProperty("isManagerDoctor", str(r, "toDoctorId").equals(me) ? "1" : "0");
        JsonArray pics = new JsonArray();
        for (JsonObject p : state.where("pictures", "idylRecord", str(r, "picRelationId"))) {
            JsonObject pic = new JsonObject();
            pic.addProperty("serverPath", str(p, "serverPath"));
            pics.add(pic);
        }
        d.add("pics", pics);
        d.add("ylTheOther", new JsonArray());
        return d;
    }

    // ---- areas and patients

    /**
     * The areas under areaId (the provinces for an empty one) as AreaBean; the picker's levels are
     * 2 province, 3 city, 4 district, one above the areas collection's areaType.
     */
    private Object areas(StubServer.Request req) {
        String parent = req.text("areaId");
        JsonArray list = new JsonArray();
        for (JsonObject a : state.where("areas", "parentId", parent.isEmpty() ? "1000" : parent)) {
            JsonObject o = new JsonObject();
            o.addProperty("areaType", number(str(a, "areaType")) + 1);
            o.addProperty("areaId", number(str(a, "areaId")));
            o.addProperty("areaName", str(a, "areaName"));
            list.add(o);
        }
        return list;
    }

    /** The patient with this ID card (the doctor's own first); ret_code -11 when there is none. */
    private Object patientByCardId(StubServer.Request req) {
        JsonObject doctor = req.doctor();
        String card = req.text("cardId");
        JsonObject p = mine(str(doctor, "userid"), card);
        if (p == null) p = state.find("patients", "cardId", card);
        if (p == null || card.isEmpty()) throw new StubServer.Fail(-11, "没有这个病人");
        JsonObject patient = new JsonObject();
        patient.addProperty("cardId", card);
        patient.addProperty("patientId", str(p, "patientId"));
        patient.addProperty("name", str(p, "patientName"));
        patient.addProperty("patientName", str(p, "patientName"));
        patient.addProperty("phoneNum", str(p, "phoneNum"));
        patient.addProperty("headpic", str(p, "headpic"));
        patient.addProperty("diseaseType", str(p, "diseaseType"));
        patient.addProperty("focusPatient", str(p, "focusPatient"));
        patient.addProperty("admissionNumber", str(p, "admissionNumber"));
        JsonObject reply = new JsonObject();
        reply.addProperty("cardId", card);
        reply.addProperty("token", str(doctor, "token"));
        reply.add("patient", patient);
        return reply;
    }

    private JsonObject mine(String doctorId, String cardId) {
        for (JsonObject p : state.where("patients", "cardId", cardId)) {
            if (str(p, "doctorId").equals(doctorId)) return p;
        }
        return null;
    }

    // ---- helpers

    private String hospitalName(JsonObject doctor) {
        JsonObject h = state.find("hospitals", "hid", str(doctor, "hospitalId"));
        return h == null ? "" : str(h, "name");
    }

    /** Province, city and district names joined, from the area up through its parents. */
    private String areaPath(JsonObject area) {
        String path = "";
        for (JsonObject a = area; a != null; a = state.find("areas", "areaId", str(a, "parentId"))) {
            path = str(a, "areaName") + path;
        }
        return path;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> list) {
        List<JsonObject> sorted = new ArrayList<>(list);
        sorted.sort(Comparator.comparingLong((JsonObject o) -> number(str(o, "time"))).reversed());
        return sorted;
    }

    /** Page n (from 1) of the list, PAGE_SIZE items. */
    private static JsonArray page(List<JsonObject> list, String page) {
        int n = Math.max(1, (int) number(page));
        JsonArray items = new JsonArray();
        for (int i = (n - 1) * PAGE_SIZE; i < Math.min(list.size(), n * PAGE_SIZE); i++) items.add(list.get(i));
        return items;
    }

    private static long number(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
