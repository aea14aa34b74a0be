/*
 * Builds the Retrofit client for the doctor server and wraps each DoctorApiService endpoint in a
 * method that packs its arguments into a form map. Every endpoint method puts its arguments into a
 * JSONObject and passes it through deliver, which adds the interface version. setupCommonInfo then
 * adds the token, timestamp, app key and phone type before the service is called. Responses are
 * parsed by a Gson whose adapters turn empty or "null" number strings into 0 and JSON null strings
 * into "".
 */
package com.netease.nim.uikit.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.api.bean.TeamStatus;
import com.netease.nim.uikit.bean.EcgAnswerReportBean;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.talvetra.healthdoctor.api.CustomGsonConverterFactory;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;

@SuppressWarnings("ALL")
public class DoctorApi {
    /**
     * Created lazily by getInstance on its first call and returned to every later call.
     */
    public static DoctorApi instance = null;

    private static final String TAG = "Retrofit";
    private Gson gson;
    private DoctorApiService service;

    public static DoctorApi getInstance() {
        if (instance == null) {
            instance = new DoctorApi();
        }
        return instance;
    }

    public DoctorApi() {
        // gson is still null at this point, so buildGson creates it; that same instance feeds the
        // converter below.
        gson = buildGson();

        service = new Retrofit
                .Builder()
                .baseUrl(CommonParameter.URL + "/")
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(CustomGsonConverterFactory.create(gson))
                .build().create(DoctorApiService.class);
    }

    /**
     * Creates the Gson once and then reuses it. Adapters are registered for both boxed and
     * primitive types, so fields declared as int or Integer, double or Double, and long or Long
     * all get the same empty-to-zero handling. The factory covers String values.
     */
    public Gson buildGson() {

        if (gson == null) {
            gson = new GsonBuilder()
                    .registerTypeAdapter(Integer.class, new IntegerDefault0Adapter())
                    .registerTypeAdapter(int.class, new IntegerDefault0Adapter())
                    .registerTypeAdapter(Double.class, new DoubleDefault0Adapter())
                    .registerTypeAdapter(double.class, new DoubleDefault0Adapter())
                    .registerTypeAdapter(Long.class, new LongDefault0Adapter())
                    .registerTypeAdapter(long.class, new LongDefault0Adapter())
                    .registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory())
                    .create();
        }
        return gson;
    }


    /**
     * The version key goes in first, so a same-named key from the JSON object replaces it.
     * setupCommonInfo runs last, so its keys replace any caller value. A null object yields only
     * the version and the common keys.
     */
    public Map<String, String> deliver(JSONObject map) {
        Map<String, String> fields = new HashMap<>();
        fields.put(AppConstants.INTERFACE_VERSION, "1.0");
        if (null != map) {
            fields.putAll(JsonUtils.toHashMap(map));
        }
        fields = setupCommonInfo(fields);
        return fields;
    }

    /**
     * Same as the one-argument form, but with a caller-chosen interface version instead of "1.0".
     */
    public Map<String, String> deliver(JSONObject map, String version) {
        Map<String, String> fields = new HashMap<>();
        fields.put(AppConstants.INTERFACE_VERSION, version);
        if (null != map) {
            fields.putAll(JsonUtils.toHashMap(map));
        }
        fields = setupCommonInfo(fields);
        return fields;
    }

    /**
     * Uses the given token instead of the cached one; a null or empty token means no token key is
     * sent at all.
     */
    public Map<String, String> deliver(JSONObject map, String version, String token) {
        Map<String, String> fields = new HashMap<>();
        fields.put(AppConstants.INTERFACE_VERSION, version);
        if (null != map) {
            fields.putAll(JsonUtils.toHashMap(map));
        }
        fields = setupCommonInfo(fields, token);
        return fields;
    }


    /**
     * Reads the token from the user info cache through NimUIKit's context. A null or empty token
     * leaves the key out, so the request goes without one. The timestamp is the current time in
     * milliseconds as a decimal string.
     */
    public Map<String, String> setupCommonInfo(Map<String, String> map) {

        String token = UserInfoPrefCache.getUserInfo(NimUIKit.getContext(), AppConstants.TOKEN);


        if (null != token && !token.equals("")) {
            map.put(AppConstants.TOKEN, token);
        }

        map.put(AppConstants.TIMESTAMP, System.currentTimeMillis() + "");
        map.put(AppConstants.APPKEY, AppConstants.APPKEY_DATA);
        map.put(AppConstants.PHONE_TYPE, AppConstants.PHONE_TYPE_DATA);

        return map;
    }

    /**
     * Changes and returns the map it is given; the two overloads differ only in where the token
     * comes from.
     */
    public Map<String, String> setupCommonInfo(Map<String, String> map, String token) {

        if (null != token && !token.equals("")) {
            map.put(AppConstants.TOKEN, token);
        }

        map.put(AppConstants.TIMESTAMP, System.currentTimeMillis() + "");
        map.put(AppConstants.APPKEY, AppConstants.APPKEY_DATA);
        map.put(AppConstants.PHONE_TYPE, AppConstants.PHONE_TYPE_DATA);

        return map;
    }

    /**
     * 获取云信群组状态列表
     */
    public Observable<List<TeamStatus>> getYunxinTeamStatusList(String teamType) {

        // Every endpoint method below follows this pattern. A JSONException from put is only
        // printed, and the request is still sent with whatever keys made it into the object.
        JSONObject map = new JSONObject();
        try {
            map.put("teamType", teamType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> fields = deliver(map);
        return service.getYunxinTeamStatusList(fields);
    }


    public Observable<String> doctorTuwenCancel(String id) {

        JSONObject map = new JSONObject();
        try {
            map.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> fields = deliver(map);
        return service.doctorTuwenCancel(fields);
    }


    public Observable<String> setUnread(String id) {

        JSONObject map = new JSONObject();
        try {
            map.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> fields = deliver(map);
        return service.setUnread(fields);
    }


    /**
     * 通过 idylRecord 获取图片uri列表
     */
    public Observable<List<String>> getPicUriList(String idylRecord) {

        JSONObject map = new JSONObject();
        try {
            map.put("idylRecord", idylRecord);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> fields = deliver(map);
        return service.getPicUriList(fields);
    }


    /**
     * 发送私人医生消息
     */
    public Observable<String> sendPriMessage(String recordId){
        JSONObject map = new JSONObject();
        try {
            map.put("recordId", recordId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> fields = deliver(map);
        return service.sendPriMessage(fields);
    }


    /**
     * 获取 ecg 详情
     */
    public Observable<EcgAnswerReportBean> getEcgDetectedDetail(String answerId) {
        // Sent as query parameters, since the service declares this endpoint as GET;
        // uploadAnswerEcg posts the same key to the same path as a form.
        JSONObject map = new JSONObject();
        try {
            map.put("answerId", answerId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> fields = deliver(map);
        return service.getEcgDetectedDetail(fields);
    }

    /**
     * 提交 ecg
     */
    public Observable<String> uploadAnswerEcg(String answerId){
        JSONObject map = new JSONObject();
        try {
            map.put("answerId", answerId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> fields = deliver(map);
        return service.uploadAnswerEcg(fields);
    }


    /**
     * ===========================
     * 数字类型字段为""或null时转为0
     * ===========================
     */

    public class IntegerDefault0Adapter implements JsonSerializer<Integer>, JsonDeserializer<Integer> {
        /**
         * An empty string or the literal text "null" gives 0. If getAsString throws, as it does
         * for a JSON object, that check is skipped. Otherwise "12" or 12 gives 12, while "abc"
         * raises NumberFormatException, which is rethrown as JsonSyntaxException so Gson reports a
         * parse error.
         */
        @Override
        public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

            try {
                if (json.getAsString().equals("") || json.getAsString().equals("null")) {//定义为Int类型,如果后台返回""或者null,则返回0
                    return 0;
                }
            } catch (Exception ignore) {
            }

            try {
                return json.getAsInt();
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }

        /**
         * Writes the value back as a JSON number.
         */
        @Override
        public JsonElement serialize(Integer src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src);
        }
    }

    /**
     * Same rules as the Integer adapter, with 0.0 as the default; "3.5" gives 3.5 and "" gives
     * 0.0.
     */
    public class DoubleDefault0Adapter implements JsonSerializer<Double>, JsonDeserializer<Double> {
        @Override
        public Double deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

            try {
                if (json.getAsString().equals("") || json.getAsString().equals("null")) {//定义为double类型,如果后台返回""或者null,则返回0.00
                    return 0.00;
                }
            } catch (Exception ignore) {
            }

            try {
                return json.getAsDouble();
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }

        @Override
        public JsonElement serialize(Double src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src);
        }
    }


    /**
     * Same rules as the Integer adapter, with 0L as the default and the value read through
     * getAsLong.
     */
    public class LongDefault0Adapter implements JsonSerializer<Long>, JsonDeserializer<Long> {
        @Override
        public Long deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            try {
                if (json.getAsString().equals("") || json.getAsString().equals("null")) {//定义为long类型,如果后台返回""或者null,则返回0
                    return 0L;
                }
            } catch (Exception ignore) {
            }

            try {
                return json.getAsLong();
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }

        @Override
        public JsonElement serialize(Long src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src);
        }
    }


    /**
     * Writes null as "" and reads any JSON primitive in its string form; an array or object makes
     * getAsJsonPrimitive throw.
     */
    public class StringConverter implements JsonSerializer<String>, JsonDeserializer<String> {

        @Override
        public JsonElement serialize(String src, Type typeOfSrc, JsonSerializationContext context) {
            return src == null ? new JsonPrimitive("") : new JsonPrimitive(src.toString());
        }

        @Override
        public String deserialize(JsonElement json, Type typeOfT,
                                  JsonDeserializationContext context) throws JsonParseException {
            return json.getAsJsonPrimitive().getAsString();
        }
    }

    /**
     * 注册null值字段转为空字符串即""
     */
    public class NullStringToEmptyAdapterFactory<T> implements TypeAdapterFactory {
        /**
         * Returning null for every type except String tells Gson to ask the next factory, so only
         * String values get StringNullAdapter.
         */
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            @SuppressWarnings("unchecked")
            Class<T> rawType = (Class<T>) type.getRawType();
            if (rawType != String.class) {
                return null;
            }
            return (TypeAdapter<T>) new StringNullAdapter();
        }
    }

    // This use the type adapter and convert the null string values to empty string.
    public class StringNullAdapter extends TypeAdapter<String> {
        /**
         * A JSON null is consumed with nextNull before "" is returned; without that step the
         * reader would stay on the null token. nextString also returns numbers in string form, so
         * 42 reads as "42".
         */
        @Override
        public String read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return "";
            }
            return reader.nextString();
        }

        /**
         * Writing keeps null as JSON null; the empty-string substitution applies only when
         * reading.
         */
        @Override
        public void write(JsonWriter writer, String value) throws IOException {
            if (value == null) {
                writer.nullValue();
                return;
            }
            writer.value(value);
        }
    }

}
