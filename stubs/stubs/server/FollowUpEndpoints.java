/*
 * Part of the stand-in backend (see StubServer): the follow-up replies and the reply templates.
 * A reply marks the follow-up record (collection "records", by recordId = the app's visit id) as
 * replied (isReply "1", doctorQuickReply / doctorCustomReply, docName) and closes the doctor's pending
 * follow-up to-dos of that record (type "5", followRecordId). A template is one object of the
 * "templates" collection (templateId, doctorId, templateType, title, content, isShow, lastOperationTime).
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.List;

import static stubs.server.State.str;

final class FollowUpEndpoints {
    private final State state;

    private FollowUpEndpoints(StubServer server) {
        this.state = server.state;
    }

    static void register(StubServer server) {
        FollowUpEndpoints f = new FollowUpEndpoints(server);
        server.on("doctorVisit/reply", req -> f.reply(req, req.text("visitid"), req.text("reply"), ""));
        server.on("doctorVisit/v2/reply.do", f::replyV2);
        server.on("doctorOperationTemplate/getTemplatesByType.do", req -> f.templates(req, false));
        server.on("doctorOperationTemplate/getTemplateShowTitleListByType.do", req -> f.templates(req, true));
        server.on("doctorOperationTemplate/addTemplate.do", f::addTemplate);
        server.on("doctorOperationTemplate/updateTemplatesById.do", f::updateTemplates);
    }

    // ---- replies

    /** A custom reply, a quick reply by template id, or both; the template's content is the quick reply. */
    private Object replyV2(StubServer.Request req) {
        String quick = "";
        String templateId = req.text("doctorQuickReplyTemplateId");
        if (!templateId.isEmpty()) {
            quick = str(template(req, templateId), "content");
        }
        return reply(req, req.text("visitId"), quick, req.text("doctorCustomReply"));
    }

    private Object reply(StubServer.Request req, String visitId, String quick, String custom) {
        JsonObject doctor = req.doctor();
        String me = str(doctor, "userid");
        if (quick.isEmpty() && custom.isEmpty()) throw new StubServer.Fail("请输入回复内容");
        JsonObject record = state.find("records", "recordId", visitId);
        if (record == null) throw new StubServer.Fail("该随访不存在");
        List<JsonObject> todos = state.where("todos", "followRecordId", visitId);
        boolean mine = str(record, "doctorId").equals(me);
        for (JsonObject t : todos) {
            if (str(t, "doctorId").equals(me)) mine = true;
        }
        if (!mine) throw new StubServer.Fail("该随访不存在");
        record.addProperty("isReply", "1");
        record.addProperty("doctorQuickReply", quick);
        record.addProperty("doctorCustomReply", custom);
        record.addProperty("docName", str(doctor, "name"));
        for (JsonObject t : todos) {
            if (str(t, "doctorId").equals(me) && "5".equals(str(t, "type")) && "0".equals(str(t, "done"))) {
                t.addProperty("status", "1");
                t.addProperty("done", "1");
                t.addProperty("readStatus", "1");
            }
        }
        return "";
    }

    /**
     * The follow-up fields of a record's detail (YLRecordBean), for the to-do and record details:
     * the reply, the patient's values, and uploadTime in seconds (the follow-up screen reads a number).
     */
    static void followUpFields(JsonObject record, JsonObject bean) {
        for (String f : new String[]{"isReply", "doctorQuickReply", "doctorCustomReply", "inrValue", "diseaseState",
                "patientDescrip"}) {
            bean.addProperty(f, str(record, f));
        }
        try {
            long time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str(record, "uploadTime")).getTime();
            bean.addProperty("uploadTime", String.valueOf(time / 1000));
        } catch (ParseException ignored) {
        }
    }

    // ---- templates

    /** The doctor's templates of one templateType, oldest first; only the shown ones (isShow "1") for the reply list. */
    private Object templates(StubServer.Request req, boolean shownOnly) {
        String me = str(req.doctor(), "userid");
        List<JsonObject> found = state.where("templates", "doctorId", me);
        found.sort(Comparator.comparingLong((JsonObject t) -> Long.parseLong(str(t, "templateId"))));
        JsonArray list = new JsonArray();
        for (JsonObject t : found) {
            if (!str(t, "templateType").equals(req.text("templateType"))) continue;
            if (shownOnly && !"1".equals(str(t, "isShow"))) continue;
            JsonObject o = new JsonObject();
            o.addProperty("templateId", str(t, "templateId"));
            o.addProperty("title", str(t, "title"));
            o.addProperty("content", str(t, "content"));
            if (!shownOnly) {
                o.addProperty("isShow", str(t, "isShow"));
                o.addProperty("lastOperationTime", Long.parseLong(str(t, "lastOperationTime")));
            }
            list.add(o);
        }
        return list;
    }

    private Object addTemplate(StubServer.Request req) {
        String me = str(req.doctor(), "userid");
        if (req.text("title").isEmpty()) throw new StubServer.Fail("标题不能为空");
        if (req.text("content").isEmpty()) throw new StubServer.Fail("内容不能为空");
        JsonObject t = new JsonObject();
        t.addProperty("templateId", state.nextId("templates", "templateId"));
        t.addProperty("doctorId", me);
        t.addProperty("templateType", req.text("templateType"));
        t.addProperty("title", req.param("title"));
        t.addProperty("content", req.param("content"));
        t.addProperty("isShow", req.text("isShow").isEmpty() ? "1" : req.text("isShow"));
        t.addProperty("lastOperationTime", String.valueOf(System.currentTimeMillis() / 1000));
        state.add("templates", t);
        JsonObject o = new JsonObject();
        o.addProperty("templateId", str(t, "templateId"));
        return o;
    }

    /** templateListJson: the edited templates (templateId, title, content, isShow), each saved by id. */
    private Object updateTemplates(StubServer.Request req) {
        JsonElement json;
        try {
            json = new JsonParser().parse(req.text("templateListJson"));
        } catch (RuntimeException e) {
            throw new StubServer.Fail("参数错误");
        }
        if (!json.isJsonArray()) throw new StubServer.Fail("参数错误");
        for (JsonElement e : json.getAsJsonArray()) {
            JsonObject edit = e.getAsJsonObject();
            JsonObject t = template(req, str(edit, "templateId"));
            for (String f : new String[]{"title", "content", "isShow"}) {
                if (edit.has(f) && !edit.get(f).isJsonNull()) t.addProperty(f, str(edit, f));
            }
            t.addProperty("lastOperationTime", String.valueOf(System.currentTimeMillis() / 1000));
        }
        return "";
    }

    private JsonObject template(StubServer.Request req, String templateId) {
        JsonObject t = state.find("templates", "templateId", templateId);
        if (t == null || !str(t, "doctorId").equals(str(req.doctor(), "userid"))) {
            throw new StubServer.Fail("该模板不存在");
        }
        return t;
    }
}
