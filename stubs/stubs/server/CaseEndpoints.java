/*
 * Part of the stand-in backend (see StubServer): adding a patient and a case - the new patient
 * (found again by ID card for this doctor), the doctor search, the disease score table
 * ("diseaseScores": diseaseId, diseaseScoreType "0" CHA2DS2-VASc / "1" HAS-BLED, diseaseScore), the
 * case's materials ("recordMaterials", by idylRecord, with the posted content) and the material
 * sheet's hospitals and serial numbers ("seriesNumbers"), picture removal, the picture tags ("tags":
 * id, doctorId, name, type) and the patient's disease files ("diseaseFiles": diseaseFileId,
 * patientId, doctorId, title, content, picRealationId = the idylRecord of its uploaded pictures,
 * createTime and lastTime in ms; default titles in "diseaseFileTitles").
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static stubs.server.State.str;

final class CaseEndpoints {
    private static final int PAGE_SIZE = 10;
    private final State state;

    private CaseEndpoints(StubServer server) {
        this.state = server.state;
    }

    static void register(StubServer server) {
        CaseEndpoints c = new CaseEndpoints(server);
        server.on("sync/add_patient.do", c::addPatient);
        server.on("doctor/search_all.do", c::searchDoctors);
        server.on("doctor/getdiseaseScoreMessage.do", req -> {
            req.doctor();
            JsonArray list = new JsonArray();
            for (JsonObject s : c.state.where("diseaseScores", null, null)) list.add(s);
            JsonObject o = new JsonObject();
            o.add("diseaseScoreList", list);
            return o;
        });
        server.on("consumables/add_material_v2.do", c::addMaterials);
        server.on("consumables/list_all_material.do", c::listMaterials);
        server.on("consumables/return_info.do", c::materialSheetInfo);
        server.on("sync/remove_pic.do", c::removePicture);
        server.on("user_info/list_tags.do", c::tags);
        server.on("user_info/add_tags.do", c::addTag);
        server.on("user_info/del_tags.do", c::deleteTag);
        server.on("doctor/getPatientDiseaseFileList.do", c::diseaseFiles);
        server.on("doctor/getPatientDiseaseFileTitles.do", c::diseaseFileTitles);
        server.on("doctor/uploadPatientDiseaseFile.do", c::uploadDiseaseFile);
        server.on("doctor/getPatientDiseaseFileDetailed.do", c::diseaseFileDetail);
        server.on("doctor/editPatientDiseaseFile.do", c::editDiseaseFile);
    }

    // ---- the new patient

    /** AddPatientBean: the doctor's patient with this ID card, created or brought up to date. */
    private Object addPatient(StubServer.Request req) {
        String me = str(req.doctor(), "userid");
        String card = req.text("cardId");
        if (card.isEmpty() || req.text("name").isEmpty()) throw new StubServer.Fail("请将信息补充完整");
        JsonObject p = null;
        for (JsonObject o : state.where("patients", "cardId", card)) {
            if (str(o, "doctorId").equals(me)) p = o;
        }
        if (p == null) {
            p = state.add("patients", new JsonObject());
            p.addProperty("patientId", state.nextId("patients", "patientId"));
            p.addProperty("doctorId", me);
            p.addProperty("cardId", card);
            p.addProperty("headpic", "");
            p.addProperty("focusPatient", "0");
            p.addProperty("patientType", "0");
            p.addProperty("notes", "");
        }
        p.addProperty("patientName", req.text("name"));
        p.addProperty("phoneNum", req.text("phoneNum"));
        p.addProperty("diseaseType", req.text("diseaseType"));
        p.addProperty("operationTime", req.text("operationTime"));
        p.addProperty("admissionNumber", req.text("admissionNumber"));
        p.addProperty("defaultDocId", req.text("defaultDocId"));
        JsonObject patient = new JsonObject();
        patient.addProperty("id", str(p, "patientId"));
        patient.addProperty("cardId", card);
        patient.addProperty("name", str(p, "patientName"));
        patient.addProperty("phoneNum", str(p, "phoneNum"));
        patient.addProperty("headpic", str(p, "headpic"));
        JsonObject reply = new JsonObject();
        reply.add("patient", patient);
        reply.addProperty("admissionNumber", str(p, "admissionNumber"));
        return reply;
    }

    // ---- doctor search

    /** SearchDoctorBean: the doctors whose name holds the text, PAGE_SIZE a page. */
    private Object searchDoctors(StubServer.Request req) {
        String me = str(req.doctor(), "userid");
        String name = req.text("name");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject d : state.where("doctors", null, null)) {
            if (!name.isEmpty() && str(d, "name").contains(name)) found.add(d);
        }
        JsonArray docs = new JsonArray();
        for (JsonObject d : page(found, req.text("page"))) {
            JsonObject o = new JsonObject();
            o.addProperty("did", str(d, "userid"));
            o.addProperty("name", str(d, "name"));
            o.addProperty("headpic", str(d, "headpic"));
            JsonObject h = state.find("hospitals", "hid", str(d, "hospitalId"));
            o.addProperty("hospitalname", h == null ? "" : str(h, "name"));
            // 1: already in the caller's team (the add-member screen shows it as added)
            o.addProperty("status", PersonalEndpoints.inTeamOf(state, me, str(d, "userid")) ? 1 : 0);
            docs.add(o);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("type", req.text("type"));
        reply.add("docs", docs);
        return reply;
    }

    private static List<JsonObject> page(List<JsonObject> all, String page) {
        int p;
        try {
            p = Math.max(1, Integer.parseInt(page));
        } catch (NumberFormatException e) {
            p = 1;
        }
        int from = Math.min(all.size(), (p - 1) * PAGE_SIZE);
        return all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }

    // ---- materials

    /** Keeps the case's materials (content: the MaterialValueBean list as JSON), replacing earlier ones. */
    private Object addMaterials(StubServer.Request req) {
        String me = str(req.doctor(), "userid");
        String record = req.text("idylRecord");
        if (record.isEmpty()) throw new StubServer.Fail("病例不存在");
        JsonElement content;
        try {
            content = new JsonParser().parse(req.text("content").isEmpty() ? "[]" : req.text("content"));
        } catch (RuntimeException e) {
            throw new StubServer.Fail("耗材格式错误");
        }
        JsonObject m = state.find("recordMaterials", "idylRecord", record);
        if (m == null) {
            m = state.add("recordMaterials", new JsonObject());
            m.addProperty("idylRecord", record);
        }
        m.addProperty("doctorId", me);
        m.add("content", content);
        m.addProperty("time", AccountEndpoints.now());
        return "";
    }

    /** AddMaterialsToServerBean of the case: who entered its materials, where and when. */
    private Object listMaterials(StubServer.Request req) {
        req.doctor();
        JsonObject m = state.find("recordMaterials", "idylRecord", req.text("idylRecord"));
        if (m == null) throw new StubServer.Fail("该病例没有耗材");
        JsonObject d = state.find("doctors", "userid", str(m, "doctorId"));
        JsonObject h = d == null ? null : state.find("hospitals", "hid", str(d, "hospitalId"));
        JsonObject o = new JsonObject();
        o.addProperty("idylRecord", str(m, "idylRecord"));
        o.addProperty("doctor", str(m, "doctorId"));
        o.addProperty("doctorName", d == null ? "" : str(d, "name"));
        o.addProperty("hospital", h == null ? "" : str(h, "hid"));
        o.addProperty("hospitalName", h == null ? "" : str(h, "name"));
        o.addProperty("time", str(m, "time"));
        return o;
    }

    /** RequestMaterialsBean: the hospitals and the serial numbers the material sheet offers. */
    private Object materialSheetInfo(StubServer.Request req) {
        req.doctor();
        JsonArray hospitals = new JsonArray();
        for (JsonObject h : state.where("hospitals", null, null)) {
            JsonObject o = new JsonObject();
            o.addProperty("name", str(h, "name"));
            hospitals.add(o);
        }
        JsonArray numbers = new JsonArray();
        for (JsonObject s : state.where("seriesNumbers", null, null)) {
            JsonObject o = new JsonObject();
            o.addProperty("name", str(s, "name"));
            numbers.add(o);
        }
        JsonObject reply = new JsonObject();
        reply.add("hospital", hospitals);
        reply.add("series_number_id", numbers);
        return reply;
    }

    // ---- pictures and tags

    private Object removePicture(StubServer.Request req) {
        String me = str(req.doctor(), "userid");
        JsonObject pic = state.find("pictures", "picId", req.text("picId"));
        if (pic == null || !str(pic, "doctorId").equals(me)) throw new StubServer.Fail("图片不存在");
        state.list("pictures").remove(pic);
        state.files.remove(str(pic, "serverPath"));
        return "";
    }

    /** NetTagSetBean: the doctor's picture tags. */
    private Object tags(StubServer.Request req) {
        String me = str(req.doctor(), "userid");
        JsonArray tags = new JsonArray();
        for (JsonObject t : state.where("tags", "doctorId", me)) {
            JsonObject o = new JsonObject();
            o.addProperty("id", str(t, "id"));
            o.addProperty("name", str(t, "name"));
            o.addProperty("type", str(t, "type"));
            tags.add(o);
        }
        JsonObject reply = new JsonObject();
        reply.add("tags", tags);
        return reply;
    }

    private Object addTag(StubServer.Request req) {
        String me = str(req.doctor(), "userid");
        String name = req.text("name").trim();
        if (name.isEmpty()) throw new StubServer.Fail("标签不能为空");
        for (JsonObject t : state.where("tags", "doctorId", me)) {
            if (str(t, "name").equals(name)) throw new StubServer.Fail("标签已存在");
        }
        JsonObject t = new JsonObject();
        t.addProperty("id", state.nextId("tags", "id"));
        t.addProperty("doctorId", me);
        t.addProperty("name", name);
        t.addProperty("type", "1");
        state.add("tags", t);
        return str(t, "id");
    }

    private Object deleteTag(StubServer.Request req) {
        String me = str(req.doctor(), "userid");
        JsonObject t = state.find("tags", "id", req.text("id"));
        if (t == null || !str(t, "doctorId").equals(me)) throw new StubServer.Fail("标签不存在");
        state.list("tags").remove(t);
        return "";
    }

    // ---- disease files

    private JsonObject myPatient(StubServer.Request req) {
        req.doctor();
        JsonObject p = state.find("patients", "patientId", req.text("patientId"));
        if (p == null) throw new StubServer.Fail("该患者不存在");
        return p;
    }

    private JsonObject myFile(StubServer.Request req) {
        String me = str(req.doctor(), "userid");
        JsonObject f = state.find("diseaseFiles", "diseaseFileId", req.text("diseaseFileId"));
        if (f == null || !str(f, "doctorId").equals(me)) throw new StubServer.Fail("病例文件不存在");
        return f;
    }

    /** GetPatientFileListBeanResp.Data: the patient, and the doctor's files on the patient, latest first, by page. */
    private Object diseaseFiles(StubServer.Request req) {
        String me = str(req.doctor(), "userid");
        JsonObject p = myPatient(req);
        List<JsonObject> files = new ArrayList<>();
        for (JsonObject f : state.where("diseaseFiles", "patientId", str(p, "patientId"))) {
            if (str(f, "doctorId").equals(me)) files.add(f);
        }
        files.sort((a, b) -> Long.compare(b.get("lastTime").getAsLong(), a.get("lastTime").getAsLong()));
        JsonArray list = new JsonArray();
        for (JsonObject f : page(files, req.text("page"))) {
            JsonObject o = new JsonObject();
            o.addProperty("diseaseFileId", f.get("diseaseFileId").getAsInt());
            o.addProperty("diseaseFileTitle", str(f, "title"));
            o.addProperty("lastTime", str(f, "lastTime"));
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.addProperty("patientName", str(p, "patientName"));
        data.addProperty("patientSex", "1".equals(str(p, "sex")) ? "男" : "2".equals(str(p, "sex")) ? "女" : "");
        data.addProperty("patientAge", age(str(p, "cardId")));
        JsonObject d = state.find("doctors", "userid", str(p, "doctorId"));
        data.addProperty("doctorName", d == null ? "" : str(d, "name"));
        // a surgery patient (added with an operation time, in seconds) has its disease type and time
        boolean surgery = !str(p, "operationTime").isEmpty();
        data.addProperty("diseaseType", surgery ? str(p, "diseaseType") : "");
        data.addProperty("diseaseTime", surgery ? str(p, "operationTime") : "");
        data.add("diseaseFiles", list);
        return data;
    }

    /** Age in years from the birth date in an 18-digit ID card (0 when it has none). */
    private static int age(String card) {
        if (card.length() != 18) return 0;
        try {
            Calendar now = Calendar.getInstance();
            int year = Integer.parseInt(card.substring(6, 10));
            int monthDay = Integer.parseInt(card.substring(10, 14));
            int age = now.get(Calendar.YEAR) - year;
            if ((now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH) < monthDay) age--;
            return Math.max(0, age);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The default titles, then the titles the doctor has used. */
    private Object diseaseFileTitles(StubServer.Request req) {
        String me = str(req.doctor(), "userid");
        Set<String> titles = new LinkedHashSet<>();
        for (JsonObject t : state.where("diseaseFileTitles", null, null)) titles.add(str(t, "title"));
        for (JsonObject f : state.where("diseaseFiles", "doctorId", me)) titles.add(str(f, "title"));
        JsonArray list = new JsonArray();
        for (String t : titles) list.add(t);
        JsonObject data = new JsonObject();
        data.add("titles", list);
        return data;
    }

    private Object uploadDiseaseFile(StubServer.Request req) {
        String me = str(req.doctor(), "userid");
        JsonObject p = myPatient(req);
        if (req.text("title").trim().isEmpty()) throw new StubServer.Fail("标题不能为空");
        long now = System.currentTimeMillis();
        JsonObject f = new JsonObject();
        f.addProperty("diseaseFileId", state.nextId("diseaseFiles", "diseaseFileId"));
        f.addProperty("patientId", str(p, "patientId"));
        f.addProperty("doctorId", me);
        f.addProperty("title", req.text("title"));
        f.addProperty("content", req.text("content"));
        f.addProperty("picRealationId", req.text("picId"));
        f.addProperty("createTime", now);
        f.addProperty("lastTime", now);
        state.add("diseaseFiles", f);
        return str(f, "diseaseFileId");
    }

    /** GetPatientDiseaseFileDetailedBeanResp.Data, with the pictures uploaded under picRealationId. */
    private Object diseaseFileDetail(StubServer.Request req) {
        JsonObject f = myFile(req);
        JsonArray pics = new JsonArray();
        String relation = str(f, "picRealationId");
        for (JsonObject pic : relation.isEmpty() ? new ArrayList<JsonObject>() : state.where("pictures", "idylRecord", relation)) {
            JsonObject o = new JsonObject();
            o.addProperty("path", str(pic, "serverPath"));
            o.addProperty("picId", Integer.parseInt(str(pic, "picId")));
            pics.add(o);
        }
        JsonObject data = new JsonObject();
        data.addProperty("diseaseFileId", f.get("diseaseFileId").getAsInt());
        data.addProperty("title", str(f, "title"));
        data.addProperty("content", str(f, "content"));
        data.addProperty("picRealationId", relation);
        data.addProperty("createTime", f.get("createTime").getAsLong());
        data.addProperty("lastTime", f.get("lastTime").getAsLong());
        data.add("pics", pics);
        return data;
    }

    private Object editDiseaseFile(StubServer.Request req) {
        JsonObject f = myFile(req);
        f.addProperty("title", req.text("title"));
        f.addProperty("content", req.text("content"));
        f.addProperty("lastTime", System.currentTimeMillis());
        return "";
    }
}
