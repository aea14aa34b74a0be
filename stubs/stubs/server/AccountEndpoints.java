/*
 * Part of the stand-in backend (see StubServer): the account endpoints - login, personal info,
 * registration and password reset with verification codes (the "SMS" is printed on the server's
 * console and kept in the verifications collection), hospitals and areas, certification and head
 * pictures, login records, version check, unique keys and picture upload.
 * Passwords are kept as the app sends them: IdUtil.encode at login and reset, MD5 hex at registration.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import static stubs.server.State.str;

final class AccountEndpoints {
    private final State state;

    private AccountEndpoints(StubServer server) {
        this.state = server.state;
    }

    static void register(StubServer server) {
        AccountEndpoints a = new AccountEndpoints(server);
        server.on("user_info/login.do", a::login);
        server.on("user_info/get_info.do", req -> a.personal(req.doctor()));
        server.on("user_info/getVerificationCode.do", a::registerCode);
        server.on("user_info/register2.do", a::register);
        server.on("user_info/changepwd_getverification.do", a::resetCode);
        server.on("user_info/v2/changepw_uploadver.do", a::resetPassword);
        server.on("user_info/selecthHospital_city.do", a::areas);
        server.on("user_info/selecthHospital_hos.do", a::hospitalsOfCity);
        server.on("user_info/getHospitalList.do", a::searchHospitals);
        server.on("user_info/selecthHospital.do", a::selectHospital);
        server.on("user_info/v3/upload_cir_pic.do", a::certification);
        server.on("user_info/upload_docheadpic.do", a::headPicture);
        server.on("doctor/loginRecordMessage.do", a::loginRecord);
        server.on("doctor/v3/checkVersionUpdate.do", a::checkVersion);
        server.on("sync/getUniqueKey.do", req -> {
            JsonObject uuid = new JsonObject();
            uuid.addProperty("uuid", UUID.randomUUID().toString().replace("-", ""));
            return uuid;
        });
        server.on("sync/upload_pic.do", a::uploadPicture);
    }

    // ---- login and personal info

    private Object login(StubServer.Request req) {
        JsonObject doctor = state.find("doctors", "phoneNum", req.text("phoneNum"));
        if (doctor == null) throw new StubServer.Fail("该账号未注册");
        if (!str(doctor, "password").equals(req.text("password"))) throw new StubServer.Fail("账号或密码错误");
        return user(newToken(doctor));
    }

    /** A new login token; the one before it is stale from now on. */
    private JsonObject newToken(JsonObject doctor) {
        doctor.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        return doctor;
    }

    /** The login reply (UserBean). */
    private JsonObject user(JsonObject doctor) {
        JsonObject u = new JsonObject();
        for (String f : new String[]{"phoneNum", "userid", "name", "headpic", "type", "token", "chatid",
                "signPrivateKey", "isPrivateDoctor"}) {
            u.addProperty(f, str(doctor, f));
        }
        return u;
    }

    /** get_info (PersonalBean / CertifiedStatusBean); the counts come from the doctor's patients and records. */
    private JsonObject personal(JsonObject doctor) {
        JsonObject p = new JsonObject();
        for (String f : new String[]{"token", "headpic", "name", "section", "status", "domain", "certificateCardid",
                "certificatePicPath", "introduction", "integral", "title", "monthIntegral", "cardId"}) {
            p.addProperty(f, str(doctor, f));
        }
        String userid = str(doctor, "userid");
        p.addProperty("patientNum", String.valueOf(state.where("patients", "doctorId", userid).size()));
        p.addProperty("operationNum", String.valueOf(state.where("records", "doctorId", userid).size()));
        // the app keeps this one as the hospital's name (pref ylHospitalHName)
        JsonObject hospital = state.find("hospitals", "hid", str(doctor, "hospitalId"));
        p.addProperty("ylHospitalHid", hospital == null ? "" : str(hospital, "name"));
        return p;
    }

    // ---- registration and password reset

    private Object registerCode(StubServer.Request req) {
        String phone = req.text("phoneNum");
        if (state.find("doctors", "phoneNum", phone) != null) throw new StubServer.Fail("该手机号已注册");
        JsonObject tempToken = new JsonObject();
        tempToken.addProperty("temptoken", sendCode("register", phone, UUID.randomUUID().toString().replace("-", "")));
        return tempToken;
    }

    private Object register(StubServer.Request req) {
        JsonObject v = checkCode("register", req.text("temptoken"), req.text("verification"));
        String phone = req.text("phoneNum");
        if (!str(v, "phoneNum").equals(phone)) throw new StubServer.Fail("验证码错误");
        if (state.find("doctors", "phoneNum", phone) != null) throw new StubServer.Fail("该手机号已注册");
        JsonObject doctor = new JsonObject();
        String userid = state.nextId("doctors", "userid");
        doctor.addProperty("userid", userid);
        doctor.addProperty("phoneNum", phone);
        doctor.addProperty("password", req.text("password"));
        doctor.addProperty("name", req.text("name"));
        doctor.addProperty("type", "1");
        doctor.addProperty("chatid", "doctor" + userid);
        doctor.addProperty("signPrivateKey", "0");
        doctor.addProperty("isPrivateDoctor", "0");
        doctor.addProperty("status", "0");
        doctor.addProperty("integral", "0");
        doctor.addProperty("monthIntegral", "0");
        state.add("doctors", doctor);
        return user(newToken(doctor));
    }

    private Object resetCode(StubServer.Request req) {
        String phone = req.text("phoneNum");
        if (state.find("doctors", "phoneNum", phone) == null) throw new StubServer.Fail("该手机号未注册");
        JsonObject token = new JsonObject();
        token.addProperty("token", sendCode("reset", phone, state.digits(6)));
        return token;
    }

    private Object resetPassword(StubServer.Request req) {
        JsonObject v = checkCode("reset", req.text("token"), req.text("verification"));
        JsonObject doctor = state.find("doctors", "phoneNum", str(v, "phoneNum"));
        doctor.addProperty("password", req.text("password"));
        return user(newToken(doctor));
    }

    /** Keeps a new code for the phone under the given token (replacing an earlier one) and "sends" it. */
    private String sendCode(String kind, String phone, String token) {
        JsonArray list = state.list("verifications");
        for (int i = list.size() - 1; i >= 0; i--) {
            JsonObject o = list.get(i).getAsJsonObject();
            if (kind.equals(str(o, "kind")) && phone.equals(str(o, "phoneNum"))) list.remove(i);
        }
        JsonObject v = new JsonObject();
        v.addProperty("kind", kind);
        v.addProperty("phoneNum", phone);
        v.addProperty("token", token);
        v.addProperty("code", state.digits(6));
        list.add(v);
        StubServer.log("SMS to " + phone + ": 验证码 " + str(v, "code"));
        return token;
    }

    /** The pending code for this token, used up when the code matches. */
    private JsonObject checkCode(String kind, String token, String code) {
        for (JsonObject v : state.where("verifications", "token", token)) {
            if (!kind.equals(str(v, "kind"))) continue;
            if (!str(v, "code").equals(code)) throw new StubServer.Fail("验证码错误");
            state.list("verifications").remove(v);
            return v;
        }
        throw new StubServer.Fail("验证码已失效，请重新获取");
    }

    // ---- hospitals and areas

    /** The areas under an area (cityid "1000": the provinces), as ProvinceBean {cityId, cityName}. */
    private Object areas(StubServer.Request req) {
        JsonArray cities = new JsonArray();
        for (JsonObject area : state.where("areas", "parentId", req.text("cityid"))) {
            JsonObject c = new JsonObject();
            c.addProperty("cityId", str(area, "areaId"));
            c.addProperty("cityName", str(area, "areaName"));
            cities.add(c);
        }
        JsonObject reply = new JsonObject();
        reply.add("cityList", cities);
        return reply;
    }

    private Object hospitalsOfCity(StubServer.Request req) {
        JsonArray list = new JsonArray();
        for (JsonObject h : state.where("hospitals", "cityId", req.text("cityid"))) {
            JsonObject o = new JsonObject();
            o.addProperty("name", str(h, "name"));
            o.addProperty("hid", str(h, "hid"));
            list.add(o);
        }
        JsonObject reply = new JsonObject();
        reply.add("hosList", list);
        return reply;
    }

    private Object searchHospitals(StubServer.Request req) {
        String name = req.text("hospitalName");
        JsonArray list = new JsonArray();
        for (JsonObject h : state.where("hospitals", "cityId", req.text("cityId"))) {
            if (!str(h, "name").contains(name)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("hospitalId", str(h, "hid"));
            o.addProperty("hospitalName", str(h, "name"));
            list.add(o);
        }
        JsonObject reply = new JsonObject();
        reply.add("hospitalList", list);
        return reply;
    }

    private Object selectHospital(StubServer.Request req) {
        JsonObject doctor = req.doctor();
        JsonObject hospital = state.find("hospitals", "hid", req.text("id"));
        if (hospital == null) throw new StubServer.Fail("医院不存在");
        doctor.addProperty("hospitalId", str(hospital, "hid"));
        return str(hospital, "name");
    }

    // ---- pictures and certification

    /** Certification: the practice data and the certificate photo; the doctor is then "being certified" (1). */
    private Object certification(StubServer.Request req) {
        JsonObject doctor = req.doctor();
        StubServer.Upload pic = req.files.get("pic");
        if (pic == null) throw new StubServer.Fail("资格证不能为空");
        if (!req.text("hospitalId").isEmpty()) {
            if (state.find("hospitals", "hid", req.text("hospitalId")) == null) throw new StubServer.Fail("医院不存在");
            doctor.addProperty("hospitalId", req.text("hospitalId"));
        }
        doctor.addProperty("certificateCardid", req.text("cardid"));
        doctor.addProperty("section", req.text("section"));
        doctor.addProperty("title", req.text("title"));
        doctor.addProperty("invitationCode", req.text("invitationCode"));
        doctor.addProperty("certificatePicPath", state.saveFile("certificate", pic));
        doctor.addProperty("status", "1");
        return str(doctor, "certificatePicPath");
    }

    private Object headPicture(StubServer.Request req) {
        JsonObject doctor = req.doctor();
        StubServer.Upload pic = req.files.get("headpic");
        if (pic == null) throw new StubServer.Fail("请选择头像");
        doctor.addProperty("headpic", state.saveFile("headpic", pic));
        return personal(doctor);
    }

    /** A record's picture (xUtils posts from the case, follow-up, referral and file screens). */
    private Object uploadPicture(StubServer.Request req) {
        JsonObject doctor = req.doctor();
        StubServer.Upload pic = req.files.get("pic");
        if (pic == null) throw new StubServer.Fail("图片不能为空");
        JsonObject p = new JsonObject();
        p.addProperty("picId", state.nextId("pictures", "picId"));
        p.addProperty("doctorId", str(doctor, "userid"));
        for (String f : new String[]{"idylRecord", "picType", "tag1", "tag2", "tag3", "tag4", "tag5"}) {
            p.addProperty(f, req.text(f));
        }
        p.addProperty("serverPath", state.saveFile("pic", pic));
        p.addProperty("uploadTime", now());
        state.add("pictures", p);
        JsonObject reply = new JsonObject();
        reply.addProperty("server_path", str(p, "serverPath"));
        return reply;
    }

    // ---- login records and versions

    private Object loginRecord(StubServer.Request req) {
        JsonObject doctor = req.doctor();
        JsonObject r = new JsonObject();
        r.addProperty("id", state.nextId("loginRecords", "id"));
        r.addProperty("doctorId", str(doctor, "userid"));
        for (String f : new String[]{"address", "appVersion", "phoneVersion", "sysVersion"}) {
            r.addProperty(f, req.text(f));
        }
        r.addProperty("time", now());
        state.add("loginRecords", r);
        return str(r, "id");
    }

    /**
     * updateStatus: "0" up to date; "1" a newer version; "3" a newer version that must be installed
     * (one of the newer ones is marked force). The description and url are the newest version's.
     */
    private Object checkVersion(StubServer.Request req) {
        String appVersion = req.text("appVersion");
        JsonObject newest = null;
        boolean force = false;
        for (JsonObject v : state.where("appVersions", null, null)) {
            if (compareVersions(str(v, "version"), appVersion) <= 0) continue;
            force |= "1".equals(str(v, "force"));
            if (newest == null || compareVersions(str(v, "version"), str(newest, "version")) > 0) newest = v;
        }
        JsonObject message = new JsonObject();
        message.addProperty("updateStatus", newest == null ? "0" : force ? "3" : "1");
        message.addProperty("updateDescrip", newest == null ? "" : str(newest, "updateDescrip"));
        message.addProperty("updateUrl", newest == null ? "" : req.baseUrl() + "download/" + str(newest, "apk"));
        JsonObject reply = new JsonObject();
        reply.add("updateMessage", message);
        return reply;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? number(x[i]) : 0, q = i < y.length ? number(y[i]) : 0;
            if (p != q) return p < q ? -1 : 1;
        }
        return 0;
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
