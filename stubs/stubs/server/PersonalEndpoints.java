/*
 * Part of the stand-in backend (see StubServer): the personal centre - profile updates, teams
 * (a doctor's groups, create, members, add, delete, role), the invitation code, the points log
 * and feedback. Doctor info, certification and the head picture are in AccountEndpoints.
 * A team is one object of "groups" (groupId, adminId); its other doctors are kept in
 * "groupMembers" (groupId, doctorId, role "0" comment helper or "1" consult helper).
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static stubs.server.State.str;

final class PersonalEndpoints {
    private static final int PAGE_SIZE = 10;
    private final State state;

    private PersonalEndpoints(StubServer server) {
        this.state = server.state;
    }

    static void register(StubServer server) {
        PersonalEndpoints p = new PersonalEndpoints(server);
        for (String field : new String[]{"name", "section", "title", "domain", "introduction"}) {
            server.on("user_info/update_" + field + ".do", req -> p.updateInfo(req, field));
        }
        server.on("group/getGroupMessages.do", p::groups);
        server.on("group/createGroup.do", p::createGroup);
        server.on("group/members.do", p::members);
        server.on("group/addMember.do", p::addMembers);
        server.on("group/delete.do", p::deleteMember);
        server.on("group/updateRole.do", p::updateRole);
        server.on("doctor/getInvitationCode.do", p::invitationCode);
        server.on("doctor/getIntegralLogs.do", p::integralLogs);
        server.on("doctor/userFeedback.do", p::feedback);
    }

    // ---- profile

    /** One profile field (the old API reads the whole reply: the envelope and the five fields). */
    private Object updateInfo(StubServer.Request req, String field) {
        JsonObject doctor = req.doctor();
        String value = req.text(field).trim();
        if (field.equals("name") && value.isEmpty()) throw new StubServer.Fail("姓名不能为空");
        doctor.addProperty(field, value);
        JsonObject data = new JsonObject();
        for (String f : new String[]{"domain", "introduction", "name", "section", "title"}) {
            data.addProperty(f, str(doctor, f));
        }
        return data;
    }

    // ---- teams

    /** The group the doctor administers, or null. */
    private JsonObject ownGroup(String doctorId) {
        return state.find("groups", "adminId", doctorId);
    }

    private JsonObject group(StubServer.Request req) {
        JsonObject group = state.find("groups", "groupId", req.text("groupid"));
        if (group == null) throw new StubServer.Fail("团队不存在");
        return group;
    }

    private JsonObject membership(String groupId, String doctorId) {
        for (JsonObject m : state.where("groupMembers", "groupId", groupId)) {
            if (doctorId.equals(str(m, "doctorId"))) return m;
        }
        return null;
    }

    /** Only the team's administrator may change its members. */
    private void checkAdmin(JsonObject group, JsonObject doctor) {
        if (!str(group, "adminId").equals(str(doctor, "userid"))) throw new StubServer.Fail("只有团队管理者可以操作");
    }

    /** Whether the doctor is in a team that me administers (the add-member search marks them added). */
    static boolean inTeamOf(State state, String me, String doctorId) {
        JsonObject group = state.find("groups", "adminId", me);
        if (group == null) return false;
        for (JsonObject m : state.where("groupMembers", "groupId", str(group, "groupId"))) {
            if (doctorId.equals(str(m, "doctorId"))) return true;
        }
        return false;
    }

    /** MyTeamBean: the doctor's own team (isAdmin "1") and the teams it has joined ("0"). */
    private Object groups(StubServer.Request req) {
        String me = str(req.doctor(), "userid");
        JsonArray list = new JsonArray();
        JsonObject own = ownGroup(me);
        if (own != null) list.add(groupMessage(own, "1"));
        for (JsonObject m : state.where("groupMembers", "doctorId", me)) {
            JsonObject g = state.find("groups", "groupId", str(m, "groupId"));
            if (g != null) list.add(groupMessage(g, "0"));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("token", str(req.doctor(), "token"));
        reply.add("groupMessages", list);
        return reply;
    }

    private JsonObject groupMessage(JsonObject group, String isAdmin) {
        JsonObject admin = state.find("doctors", "userid", str(group, "adminId"));
        JsonObject g = new JsonObject();
        g.addProperty("adminName", admin == null ? "" : str(admin, "name"));
        g.addProperty("groupId", Long.parseLong(str(group, "groupId")));
        g.addProperty("adminHeadPic", admin == null ? "" : str(admin, "headpic"));
        g.addProperty("groupNumber", 1 + state.where("groupMembers", "groupId", str(group, "groupId")).size());
        g.addProperty("isAdmin", isAdmin);
        return g;
    }

    /** A certified doctor creates one team of its own. */
    private Object createGroup(StubServer.Request req) {
        JsonObject doctor = req.doctor();
        String me = str(doctor, "userid");
        if (!"2".equals(str(doctor, "status"))) throw new StubServer.Fail("认证通过后才能创建团队");
        if (ownGroup(me) != null) throw new StubServer.Fail("您已创建过团队");
        JsonObject group = new JsonObject();
        group.addProperty("groupId", state.nextId("groups", "groupId"));
        group.addProperty("adminId", me);
        state.add("groups", group);
        JsonObject reply = new JsonObject();
        reply.addProperty("token", str(doctor, "token"));
        reply.addProperty("groupId", Long.parseLong(str(group, "groupId")));
        return reply;
    }

    /** MembersListBean: the administrator (isAdmin "1") and the members with their roles. */
    private Object members(StubServer.Request req) {
        req.doctor();
        JsonObject group = group(req);
        JsonArray list = new JsonArray();
        list.add(member(str(group, "adminId"), "1", ""));
        for (JsonObject m : state.where("groupMembers", "groupId", str(group, "groupId"))) {
            list.add(member(str(m, "doctorId"), "0", str(m, "role")));
        }
        JsonObject reply = new JsonObject();
        reply.add("members", list);
        return reply;
    }

    private JsonObject member(String doctorId, String isAdmin, String role) {
        JsonObject d = state.find("doctors", "userid", doctorId);
        JsonObject hospital = d == null ? null : state.find("hospitals", "hid", str(d, "hospitalId"));
        JsonObject m = new JsonObject();
        m.addProperty("doctorId", doctorId);
        m.addProperty("doctorName", d == null ? "" : str(d, "name"));
        m.addProperty("doctorHeadpic", d == null ? "" : str(d, "headpic"));
        m.addProperty("doctorSection", d == null ? "" : str(d, "section"));
        m.addProperty("doctorHospitalName", hospital == null ? "" : str(hospital, "name"));
        m.addProperty("isAdmin", isAdmin);
        m.addProperty("role", role);
        return m;
    }

    /** docids: one id or a JSON array of ids (the add screen sends the picked doctors as ["7","9"]). */
    private Object addMembers(StubServer.Request req) {
        JsonObject group = group(req);
        checkAdmin(group, req.doctor());
        String docids = req.text("docids").trim();
        List<String> ids = new ArrayList<>();
        if (docids.startsWith("[")) {
            for (JsonElement e : new JsonParser().parse(docids).getAsJsonArray()) ids.add(e.getAsString());
        } else if (!docids.isEmpty()) {
            ids.add(docids);
        }
        if (ids.isEmpty()) throw new StubServer.Fail("请选择要添加的医生");
        String groupId = str(group, "groupId");
        for (String id : ids) {
            if (state.find("doctors", "userid", id) == null) throw new StubServer.Fail("医生不存在");
            if (id.equals(str(group, "adminId")) || membership(groupId, id) != null) continue;
            JsonObject m = new JsonObject();
            m.addProperty("groupId", groupId);
            m.addProperty("doctorId", id);
            m.addProperty("role", "0");
            state.add("groupMembers", m);
        }
        return "";
    }

    private Object deleteMember(StubServer.Request req) {
        JsonObject group = group(req);
        checkAdmin(group, req.doctor());
        JsonObject m = membership(str(group, "groupId"), req.text("docid"));
        if (m == null) throw new StubServer.Fail("该医生不在团队中");
        state.list("groupMembers").remove(m);
        return "";
    }

    private Object updateRole(StubServer.Request req) {
        JsonObject group = group(req);
        checkAdmin(group, req.doctor());
        String role = req.text("newRole");
        if (!role.equals("0") && !role.equals("1")) throw new StubServer.Fail("请选择要设置的权限");
        JsonObject m = membership(str(group, "groupId"), req.text("docid"));
        if (m == null) throw new StubServer.Fail("该医生不在团队中");
        m.addProperty("role", role);
        return "";
    }

    // ---- invitation code

    /** The doctor's own code ("invitationCodes": doctorId, code), made on first request, unique. */
    private Object invitationCode(StubServer.Request req) {
        String me = str(req.doctor(), "userid");
        JsonObject entry = state.find("invitationCodes", "doctorId", me);
        if (entry == null) {
            String code;
            do {
                code = String.valueOf(1 + state.random.nextInt(9)) + state.digits(5);
            } while (state.find("invitationCodes", "code", code) != null);
            entry = new JsonObject();
            entry.addProperty("doctorId", me);
            entry.addProperty("code", code);
            state.add("invitationCodes", entry);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("invitationCode", Integer.parseInt(str(entry, "code")));
        return reply;
    }

    // ---- points

    /**
     * IntegralBean: the doctor's points, this month's income and spending, and one page of the log
     * ("integralLogs": doctorId, number, rechargeSource, time in ms), newest first.
     */
    private Object integralLogs(StubServer.Request req) {
        JsonObject doctor = req.doctor();
        List<JsonObject> logs = state.where("integralLogs", "doctorId", str(doctor, "userid"));
        logs.sort((a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
        Calendar monthStart = Calendar.getInstance();
        monthStart.set(Calendar.DAY_OF_MONTH, 1);
        monthStart.set(Calendar.HOUR_OF_DAY, 0);
        monthStart.set(Calendar.MINUTE, 0);
        monthStart.set(Calendar.SECOND, 0);
        monthStart.set(Calendar.MILLISECOND, 0);
        float income = 0, spent = 0;
        for (JsonObject log : logs) {
            if (log.get("time").getAsLong() < monthStart.getTimeInMillis()) continue;
            float n = log.get("number").getAsFloat();
            if (n > 0) income += n; else spent -= n;
        }
        int page;
        try {
            page = Math.max(1, Integer.parseInt(req.text("page")));
        } catch (NumberFormatException e) {
            page = 1;
        }
        int from = Math.min(logs.size(), (page - 1) * PAGE_SIZE);
        JsonArray pageLogs = new JsonArray();
        for (JsonObject log : logs.subList(from, Math.min(logs.size(), from + PAGE_SIZE))) {
            JsonObject l = new JsonObject();
            l.add("number", log.get("number"));
            l.addProperty("rechargeSource", str(log, "rechargeSource"));
            l.add("time", log.get("time"));
            pageLogs.add(l);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("page", String.valueOf(page));
        reply.addProperty("integral", str(doctor, "integral"));
        reply.addProperty("monthNumbers", number(income));
        reply.addProperty("monthExpenditureNumbers", number(spent));
        reply.add("ylIntegralLogs", pageLogs);
        return reply;
    }

    private static String number(float n) {
        return n == (long) n ? String.valueOf((long) n) : String.valueOf(n);
    }

    // ---- feedback

    /** Keeps the advice, whether the doctor may be called back, and the log file sent with it. */
    private Object feedback(StubServer.Request req) {
        JsonObject doctor = req.doctor();
        String advice = req.text("descrip").trim();
        if (advice.isEmpty()) throw new StubServer.Fail("反馈内容不能为空");
        JsonObject f = new JsonObject();
        f.addProperty("doctorId", str(doctor, "userid"));
        f.addProperty("allowCall", req.text("allowCall"));
        f.addProperty("descrip", advice);
        StubServer.Upload log = req.files.get("logFile");
        f.addProperty("logPath", log == null ? "" : state.saveFile("feedback", log));
        f.addProperty("time", AccountEndpoints.now());
        state.add("feedbacks", f);
        return "";
    }
}
