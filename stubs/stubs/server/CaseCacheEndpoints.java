/*
 * Part of the stand-in backend (see StubServer): what the app's case cache (PatientCaseService)
 * fetches - the disease entries of each record type and the material catalogue, both only the
 * entries newer than the version the app already holds, and a patient's records.
 * An entry of "diseaseEntries" (id, pid, name, sort, type, fieldType, fieldUnit, pageIndex,
 * isDelete, time) or "materials" (id, pid, name, sort, time) carries in "time" the version it came
 * with; the answer's dbDiseaseTime / dbMaterialTime is the newest version of the whole collection.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.List;

import static stubs.server.State.str;

final class CaseCacheEndpoints {
    private final State state;

    private CaseCacheEndpoints(StubServer server) {
        this.state = server.state;
    }

    static void register(StubServer server) {
        CaseCacheEndpoints c = new CaseCacheEndpoints(server);
        server.on("doctor/diseaseEntries.do", c::diseaseEntries);
        server.on("doctor/getMaterialMessage.do", c::materials);
        server.on("doctor/getRecordsByPatientId.do", c::patientRecords);
    }

    /** The entries of type dieasetype newer than dieasetime (the app's spelling). */
    private Object diseaseEntries(StubServer.Request req) {
        req.doctor();
        long since = version(req.text("dieasetime"));
        JsonArray list = new JsonArray();
        for (JsonObject e : state.where("diseaseEntries", "type", req.text("dieasetype"))) {
            if (version(str(e, "time")) > since) list.add(e);
        }
        JsonObject o = new JsonObject();
        o.addProperty("dbDiseaseTime", String.valueOf(newest("diseaseEntries")));
        o.add("diseaseList", list);
        return o;
    }

    /** The catalogue entries newer than materialTime ("-1": all of them). */
    private Object materials(StubServer.Request req) {
        req.doctor();
        long since = version(req.text("materialTime"));
        JsonArray list = new JsonArray();
        for (JsonElement e : state.list("materials")) {
            if (version(str(e.getAsJsonObject(), "time")) > since) list.add(e);
        }
        JsonObject o = new JsonObject();
        o.addProperty("dbMaterialTime", String.valueOf(newest("materials")));
        o.add("materialList", list);
        return o;
    }

    /** The patient's records, latest first, with their upload time in milliseconds. */
    private Object patientRecords(StubServer.Request req) {
        req.doctor();
        String patientId = req.text("patientId");
        if (state.find("patients", "patientId", patientId) == null) throw new StubServer.Fail("该患者不存在");
        List<JsonObject> records = state.where("records", "patientId", patientId);
        records.sort(Comparator.comparing((JsonObject r) -> str(r, "uploadTime")).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject r : records) {
            JsonObject o = new JsonObject();
            o.addProperty("idylRecord", str(r, "recordId"));
            o.addProperty("uploadTime", millis(str(r, "uploadTime")));
            o.addProperty("type", Integer.parseInt(str(r, "type")));
            JsonObject doctor = state.find("doctors", "userid", str(r, "doctorId"));
            o.addProperty("uploaderName", doctor == null ? "" : str(doctor, "name"));
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("patientId", patientId);
        o.add("recordList", list);
        return o;
    }

    private long newest(String collection) {
        long max = 0;
        for (JsonElement e : state.list(collection)) {
            max = Math.max(max, version(str(e.getAsJsonObject(), "time")));
        }
        return max;
    }

    /** A version as a number; "", "null" or "-1" (nothing held yet) count as -1. */
    private static long version(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static long millis(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
