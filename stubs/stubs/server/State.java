/*
 * Part of the stand-in backend (see StubServer): the server's data, held as JSON collections
 * (doctors, patients, records, hospitals, areas, ...) loaded from the seed file, changed by the
 * endpoints, plus the uploaded files served back as pictures.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class State {
    /** Every top-level key of the seed is a collection (a JSON array of objects). */
    public final JsonObject root;
    /** Uploaded files by server path ("/upload/pic/3.jpg"). */
    public final Map<String, StubServer.Upload> files = new HashMap<>();
    public final Random random = new Random();

    State(JsonObject root) {
        this.root = root;
    }

    static State load(String resource) throws IOException {
        InputStream in = State.class.getResourceAsStream(resource);
        if (in == null) throw new IOException("seed not on the class path: " + resource);
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new State(new JsonParser().parse(reader).getAsJsonObject());
        }
    }

    /** The collection, created empty when the seed has none. */
    public JsonArray list(String collection) {
        if (!root.has(collection)) root.add(collection, new JsonArray());
        return root.getAsJsonArray(collection);
    }

    /** The objects of the collection whose field has this value (all of them for a null field). */
    public List<JsonObject> where(String collection, String field, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : list(collection)) {
            JsonObject o = e.getAsJsonObject();
            if (field == null || value.equals(str(o, field))) found.add(o);
        }
        return found;
    }

    public JsonObject find(String collection, String field, String value) {
        List<JsonObject> found = where(collection, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    public JsonObject add(String collection, JsonObject item) {
        list(collection).add(item);
        return item;
    }

    /** One more than the largest numeric id in the field, as text. */
    public String nextId(String collection, String field) {
        long max = 0;
        for (JsonElement e : list(collection)) {
            try {
                max = Math.max(max, Long.parseLong(str(e.getAsJsonObject(), field)));
            } catch (NumberFormatException ignored) {
            }
        }
        return String.valueOf(max + 1);
    }

    /** Random decimal digits, e.g. a verification code. */
    public String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    /** Keeps an uploaded file under /upload/{dir}/ and returns its server path. */
    public String saveFile(String dir, StubServer.Upload upload) {
        String name = upload.fileName == null ? "" : upload.fileName;
        int dot = name.lastIndexOf('.');
        String path = "/upload/" + dir + "/" + (files.size() + 1) + (dot >= 0 ? name.substring(dot) : "");
        files.put(path, upload);
        return path;
    }

    /** The field as text, "" when absent or null. */
    public static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
