/*
 * Part of the stand-in backend (see StubServer): the patients tab and the patient profile - the
 * doctor's patient list with its filters, sort and paging, the counts by time and by disease or
 * source, referral applies, patient info, records and record detail (with the pictures uploaded for
 * the record), record upload, search by name, tag history (historyNotes), notes and focus on a
 * patient, and the record scores (recordScores).
 * Fields read here that the seed may lack: patients.patientType ("0" 手术, "1" 门诊, "2" 转诊),
 * patients.createTime (else the first record's uploadTime), records.content (the uploaded JSON, given
 * back as ylTheOther), records.diseaseType (else the record type), patients.patientNamePy (else the
 * name's pinyin); referrals: patientId, fromDoctorId,
 * toDoctorId, currentStatus.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

import static stubs.server.State.str;

final class PatientEndpoints {
    private static final int PAGE_SIZE = 10;
    private final State state;

    private PatientEndpoints(StubServer server) {
        this.state = server.state;
    }

    static void register(StubServer server) {
        PatientEndpoints p = new PatientEndpoints(server);
        server.on("doctor/getPatientList.do", p::patientList);
        server.on("doctor/getPatientNumbersOfTime.do", p::countsOfTime);
        server.on("doctor/getPatientNumbersByCountTypeAndFilterRule.do", p::countsByType);
        server.on("transferTreatment/getTransferTreatmentApplyList.do", p::referrals);
        server.on("doctor/getPatientInfoByPatientId.do", p::patientInfo);
        server.on("doctor/v2/getRecordsByPatientId.do", p::records);
        server.on("doctor/getRecordDetailByRecordId.do", p::recordDetail);
        server.on("sync/upload_record_info_new.do", p::uploadRecord);
        server.on("doctor/searchPatientNormalInfoByName.do", p::search);
        server.on("user_info/getHistoryNotesBysubscript.do", p::historyNotes);
        server.on("user_info/addHistoryNote.do", p::addHistoryNote);
        server.on("user_info/deleteHistoryNotesById.do", p::deleteHistoryNote);
        server.on("user_info/addOrEditNotesToPatient.do", req -> {
            p.patientOf(req).addProperty("notes", req.text("notes"));
            return "";
        });
        server.on("user_info/updateFocusToPatient.do", req -> {
            p.patientOf(req).addProperty("focusPatient", req.text("status"));
            return "";
        });
        server.on("doctor/getRecordScoreDetailByPatientId.do", p::scoreDetail);
    }

    // ---- the patient list and its counts

    private List<JsonObject> myPatients(StubServer.Request req) {
        return state.where("patients", "doctorId", str(req.doctor(), "userid"));
    }

    /** The patient of the patientId parameter (a profile opens from consults and messages too, not only from the list). */
    private JsonObject patientOf(StubServer.Request req) {
        req.doctor();
        JsonObject p = state.find("patients", "patientId", req.text("patientId"));
        if (p == null) throw new StubServer.Fail("该患者不存在");
        return p;
    }

    private static boolean matches(String rule, String value) {
        return rule.isEmpty() || rule.equals("-1") || rule.equals(value);
    }

    private static String patientType(JsonObject p) {
        String type = str(p, "patientType");
        return type.isEmpty() ? "1" : type;
    }

    /** The patient's records, latest first. */
    private List<JsonObject> recordsOf(JsonObject patient) {
        List<JsonObject> records = state.where("records", "patientId", str(patient, "patientId"));
        records.sort(Comparator.comparing((JsonObject r) -> str(r, "uploadTime")).reversed());
        return records;
    }

    private String lastActivity(JsonObject p) {
        List<JsonObject> records = recordsOf(p);
        return records.isEmpty() ? str(p, "createTime") : str(records.get(0), "uploadTime");
    }

    private String createTime(JsonObject p) {
        if (!str(p, "createTime").isEmpty()) return str(p, "createTime");
        List<JsonObject> records = recordsOf(p);
        return records.isEmpty() ? "" : str(records.get(records.size() - 1), "uploadTime");
    }

    /** NewPatientBean */
    private JsonObject listItem(JsonObject p) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"patientId", "cardId", "diseaseType", "focusPatient", "patientName"}) {
            o.addProperty(f, str(p, f));
        }
        o.addProperty("patientNamePy", str(p, "patientNamePy").isEmpty() ? pinyin(str(p, "patientName")) : str(p, "patientNamePy"));
        o.addProperty("patientNotes", str(p, "notes"));
        o.addProperty("operateTime", lastActivity(p));
        o.addProperty("syncTime", lastActivity(p));
        o.addProperty("timeShowMessage", lastActivity(p));
        return o;
    }

    /** The name's syllables joined by "&&" ("张三" -> "zhang&&san"), as the app's pinyin search (PinyinUtil) matches them. */
    private static String pinyin(String name) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder out = new StringBuilder();
        for (char c : name.toCharArray()) {
            try {
                String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
                out.append(out.length() == 0 ? "" : "&&").append(readings == null ? String.valueOf(c) : readings[0]);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                throw new IllegalStateException(e);
            }
        }
        return out.toString();
    }

    private Object patientList(StubServer.Request req) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : myPatients(req)) {
            if (matches(req.text("diseaseFilterRule"), str(p, "diseaseType"))
                    && matches(req.text("patientTypeFilterRule"), patientType(p))
                    && (matches(req.text("tagFilterRule"), "") || ("&&" + str(p, "notes") + "&&").contains("&&" + req.text("tagFilterRule") + "&&"))) {
                found.add(p);
            }
        }
        // "00" latest activity first, "10" newest patients first, "11" oldest patients first
        String order = req.text("orderRule");
        if (order.equals("11")) {
            found.sort(Comparator.comparing(this::createTime));
        } else if (order.equals("10")) {
            found.sort(Comparator.comparing(this::createTime).reversed());
        } else {
            found.sort(Comparator.comparing(this::lastActivity).reversed());
        }
        return page(found, req.text("page"));
    }

    private JsonArray page(List<JsonObject> patients, String page) {
        int first = (Math.max(1, page.isEmpty() ? 1 : Integer.parseInt(page)) - 1) * PAGE_SIZE;
        JsonArray out = new JsonArray();
        for (int i = first; i < patients.size() && i < first + PAGE_SIZE; i++) {
            out.add(listItem(patients.get(i)));
        }
        return out;
    }

    private Object countsOfTime(StubServer.Request req) {
        SimpleDateFormat month = new SimpleDateFormat("yyyy-MM");
        Calendar c = Calendar.getInstance();
        String thisMonth = month.format(c.getTime());
        c.add(Calendar.MONTH, -1);
        String lastMonth = month.format(c.getTime());
        int all = 0, current = 0, last = 0;
        for (JsonObject p : myPatients(req)) {
            all++;
            if (createTime(p).startsWith(thisMonth)) current++;
            if (createTime(p).startsWith(lastMonth)) last++;
        }
        JsonObject o = new JsonObject();
        o.addProperty("patientNum", String.valueOf(all));
        o.addProperty("currentMonthPatientNum", String.valueOf(current));
        o.addProperty("lastMonthPatientNum", String.valueOf(last));
        return o;
    }

    /** countType "0": one row per disease type, "1": one row per source; each after a "-1" row for all. */
    private Object countsByType(StubServer.Request req) {
        boolean byDisease = req.text("countType").equals("0");
        String field = byDisease ? "diseaseType" : "countType";
        List<String> keys = new ArrayList<>();
        List<Integer> counts = new ArrayList<>();
        keys.add("-1");
        counts.add(0);
        for (JsonObject p : myPatients(req)) {
            if (byDisease ? !matches(req.text("patientTypeFilterRule"), patientType(p))
                    : !matches(req.text("diseaseFilterRule"), str(p, "diseaseType"))) {
                continue;
            }
            String key = byDisease ? str(p, "diseaseType") : patientType(p);
            if (!keys.contains(key)) {
                keys.add(key);
                counts.add(0);
            }
            counts.set(0, counts.get(0) + 1);
            counts.set(keys.indexOf(key), counts.get(keys.indexOf(key)) + 1);
        }
        // the source "2" (转诊) lists the referral applies (PatientFragmentLazy), so it counts them
        if (!byDisease && !myReferrals(req).isEmpty()) {
            if (!keys.contains("2")) {
                keys.add("2");
                counts.add(0);
            }
            counts.set(keys.indexOf("2"), myReferrals(req).size());
        }
        JsonArray out = new JsonArray();
        for (int i = 0; i < keys.size(); i++) {
            JsonObject o = new JsonObject();
            o.addProperty(field, keys.get(i));
            o.addProperty("patientNum", String.valueOf(counts.get(i)));
            out.add(o);
        }
        return out;
    }

    private List<JsonObject> myReferrals(StubServer.Request req) {
        String me = str(req.doctor(), "userid");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject r : state.where("referrals", null, null)) {
            if (str(r, "fromDoctorId").equals(me) || str(r, "toDoctorId").equals(me)) mine.add(r);
        }
        return mine;
    }

    /** ReferralBean rows for the referrals the doctor sent or received. */
    private Object referrals(StubServer.Request req) {
        List<JsonObject> mine = myReferrals(req);
        int first = (Math.max(1, req.text("page").isEmpty() ? 1 : Integer.parseInt(req.text("page"))) - 1) * PAGE_SIZE;
        JsonArray out = new JsonArray();
        for (int i = first; i < mine.size() && i < first + PAGE_SIZE; i++) {
            JsonObject r = mine.get(i);
            JsonObject patient = state.find("patients", "patientId", str(r, "patientId"));
            JsonObject o = new JsonObject();
            o.addProperty("patientId", str(r, "patientId"));
            o.addProperty("patientName", patient == null ? "" : str(patient, "patientName"));
            o.addProperty("cardId", patient == null ? "" : str(patient, "cardId"));
            o.addProperty("patientAge", patient == null ? "" : age(str(patient, "cardId")));
            o.addProperty("currentStatus", str(r, "currentStatus"));
            o.addProperty("fromDoctorName", doctorName(str(r, "fromDoctorId")));
            o.addProperty("toDoctorName", doctorName(str(r, "toDoctorId")));
            out.add(o);
        }
        return out;
    }

    private static String age(String cardId) {
        if (cardId.length() != 18) return "";
        return String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(cardId.substring(6, 10)));
    }

    private String doctorName(String userid) {
        JsonObject d = state.find("doctors", "userid", userid);
        return d == null ? "" : str(d, "name");
    }

    // ---- one patient

    /** PatientInfoBean */
    private Object patientInfo(StubServer.Request req) {
        JsonObject p = patientOf(req);
        JsonObject o = listItem(p);
        o.addProperty("phoneNum", str(p, "phoneNum"));
        o.addProperty("headpic", str(p, "headpic"));
        o.addProperty("admissionNumber", str(p, "admissionNumber"));
        return o;
    }

    private Object search(StubServer.Request req) {
        JsonArray out = new JsonArray();
        for (JsonObject p : myPatients(req)) {
            if (str(p, "patientName").contains(req.text("patientName"))) out.add(listItem(p));
        }
        return out;
    }

    /** PatientRecordsBean: the records and the CHA2DS2-VASc ("0") and HAS-BLED ("1") totals, "-1" for none. */
    private Object records(StubServer.Request req) {
        JsonObject p = patientOf(req);
        JsonArray list = new JsonArray();
        for (JsonObject r : recordsOf(p)) {
            JsonObject o = new JsonObject();
            o.addProperty("uploaderName", doctorName(str(r, "doctorId")));
            o.addProperty("adminDoctorName", doctorName(str(p, "doctorId")));
            o.addProperty("type", str(r, "type"));
            o.addProperty("idylRecord", str(r, "recordId"));
            o.addProperty("uploadTime", str(r, "uploadTime"));
            list.add(o);
        }
        JsonArray scores = new JsonArray();
        for (String type : new String[]{"0", "1"}) {
            int total = -1;
            for (JsonObject s : state.where("recordScores", "patientId", str(p, "patientId"))) {
                if (str(s, "type").equals(type)) total = Math.max(total, 0) + s.get("score").getAsInt();
            }
            JsonObject o = new JsonObject();
            o.addProperty("type", type);
            o.addProperty("score", String.valueOf(total));
            scores.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("recordList", list);
        o.add("scores", scores);
        return o;
    }

    private Object scoreDetail(StubServer.Request req) {
        JsonArray scores = new JsonArray();
        for (JsonObject s : state.where("recordScores", "patientId", patientOf(req).get("patientId").getAsString())) {
            JsonObject o = new JsonObject();
            o.addProperty("diseaseId", s.get("diseaseId").getAsInt());
            o.addProperty("score", s.get("score").getAsInt());
            o.addProperty("type", str(s, "type"));
            scores.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("diseaseScores", scores);
        return o;
    }

    // ---- records

    /** TodoUpdateRecordDetailBean: the record, its pictures and its uploaded content (ylTheOther). */
    private Object recordDetail(StubServer.Request req) {
        req.doctor();
        JsonObject r = state.find("records", "recordId", req.text("recordId"));
        if (r == null) throw new StubServer.Fail("该记录不存在");
        JsonObject p = state.find("patients", "patientId", str(r, "patientId"));
        JsonObject record = new JsonObject();
        record.addProperty("idylRecord", str(r, "recordId"));
        record.addProperty("patientId", str(r, "patientId"));
        for (String f : new String[]{"patientName", "cardId", "phoneNum"}) {
            record.addProperty(f, p == null ? "" : str(p, f));
        }
        record.addProperty("admissionNumber", str(r, "admissionNumber"));
        String diseaseType = str(r, "diseaseType").isEmpty() ? str(r, "type") : str(r, "diseaseType");
        record.addProperty("diseaseType", Integer.parseInt(diseaseType));
        record.addProperty("diseaseTime", str(r, "time").isEmpty() ? 0L : Long.parseLong(str(r, "time")));
        record.addProperty("uploadTime", str(r, "uploadTime"));
        FollowUpEndpoints.followUpFields(r, record);
        record.addProperty("uploadName", doctorName(str(r, "doctorId")));
        record.addProperty("docid", str(r, "docid"));
        record.addProperty("docName", doctorName(str(r, "docid")));
        JsonArray pics = new JsonArray();
        for (JsonObject pic : state.where("pictures", "idylRecord", str(r, "recordId"))) {
            JsonObject o = new JsonObject();
            o.addProperty("id", Integer.parseInt(str(pic, "picId")));
            o.addProperty("foreignid", str(r, "recordId"));
            o.addProperty("serverPath", str(pic, "serverPath"));
            for (String f : new String[]{"tag1", "tag2", "tag3", "tag4", "tag5"}) {
                o.addProperty(f, str(pic, f));
            }
            pics.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("ylRecordBean", record);
        o.add("pics", pics);
        JsonElement content = str(r, "content").startsWith("[") ? new JsonParser().parse(str(r, "content")) : new JsonArray();
        o.add("ylTheOther", content);
        o.addProperty("doctorVisitNote", str(r, "doctorVisitNote"));
        o.add("ylMaterialDetaileds", r.has("materials") ? r.get("materials") : new JsonArray());
        return o;
    }

    /** A new or edited record of a patient of this doctor, found by card id; content is kept as sent. */
    private Object uploadRecord(StubServer.Request req) {
        String me = str(req.doctor(), "userid");
        JsonObject patient = null;
        for (JsonObject p : state.where("patients", "cardId", req.text("cardId"))) {
            if (patient == null || str(p, "doctorId").equals(me)) patient = p;
        }
        if (patient == null) throw new StubServer.Fail("该患者不存在");
        JsonObject r = state.find("records", "recordId", req.text("idylRecord"));
        if (r == null) {
            r = state.add("records", new JsonObject());
            r.addProperty("recordId", req.text("idylRecord").isEmpty() ? state.nextId("records", "recordId") : req.text("idylRecord"));
            r.addProperty("doctorId", me);
            r.addProperty("uploadTime", AccountEndpoints.now());
        }
        r.addProperty("patientId", str(patient, "patientId"));
        r.addProperty("type", req.text("type"));
        r.addProperty("content", req.text("content"));
        r.addProperty("docid", req.text("docid"));
        r.addProperty("time", req.text("time"));
        r.addProperty("doctorVisitNote", req.text("doctorVisitNote"));
        r.addProperty("admissionNumber", req.text("admissionNumber"));
        return "";
    }

    // ---- tag history

    private Object historyNotes(StubServer.Request req) {
        JsonArray notes = new JsonArray();
        for (JsonObject n : state.where("historyNotes", "doctorId", str(req.doctor(), "userid"))) {
            JsonObject o = new JsonObject();
            o.addProperty("historyNoteId", str(n, "historyNoteId"));
            o.addProperty("name", str(n, "name"));
            notes.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("historyNotes", notes);
        return o;
    }

    private Object addHistoryNote(StubServer.Request req) {
        String me = str(req.doctor(), "userid");
        if (req.text("note").isEmpty()) throw new StubServer.Fail("请输入标签");
        for (JsonObject n : state.where("historyNotes", "doctorId", me)) {
            if (str(n, "name").equals(req.text("note"))) throw new StubServer.Fail("该标签已存在");
        }
        JsonObject n = new JsonObject();
        n.addProperty("historyNoteId", state.nextId("historyNotes", "historyNoteId"));
        n.addProperty("doctorId", me);
        n.addProperty("name", req.text("note"));
        state.add("historyNotes", n);
        JsonObject o = new JsonObject();
        o.addProperty("noteId", Integer.parseInt(str(n, "historyNoteId")));
        return o;
    }

    private Object deleteHistoryNote(StubServer.Request req) {
        String me = str(req.doctor(), "userid");
        JsonArray notes = state.list("historyNotes");
        for (int i = 0; i < notes.size(); i++) {
            JsonObject n = notes.get(i).getAsJsonObject();
            if (str(n, "historyNoteId").equals(req.text("historyNoteId")) && str(n, "doctorId").equals(me)) {
                notes.remove(i);
                return "";
            }
        }
        throw new StubServer.Fail("该标签不存在");
    }
}
