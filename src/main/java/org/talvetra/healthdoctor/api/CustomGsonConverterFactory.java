/*
 * Retrofit converter factory whose response converter unwraps a status envelope. It first reads
 * the status code and message from the whole body. When the code equals the configured success
 * value, it passes only the data part to Gson for the method's declared return type. Any other
 * code makes it throw an ApiException that carries the server's code and message. Socket timeouts
 * while reading become an ApiException with code -99. Request bodies and string conversion are
 * left to the base Converter.Factory, which returns null, so Retrofit looks to later factories for
 * them.
 */
package org.talvetra.healthdoctor.api;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;

import org.talvetra.healthdoctor.config.AppConfig;
import org.talvetra.healthdoctor.bean.GsonBean;
import org.talvetra.healthdoctor.bean.HttpStatusBean;
import org.talvetra.healthdoctor.utils.LogUtil;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class CustomGsonConverterFactory extends Converter.Factory {


    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final Gson gson;

    public CustomGsonConverterFactory(Gson gson) {
        // Fails at construction rather than at the first conversion if no Gson is given.
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    public static CustomGsonConverterFactory create() {
        // The Gson built here writes a Double holding a whole number as an integer: 3.0 becomes 3,
        // while 3.5 stays unchanged. It is a serializer, so it affects only writing JSON.
        Gson gson = new GsonBuilder().registerTypeAdapter(Double.class, new JsonSerializer<Double>() {
            @Override
            public final JsonElement serialize(Double src, Type typeOfSrc, JsonSerializationContext context) {
                // whole numbers are written without a fractional part
                return src.doubleValue() == src.longValue() ? new JsonPrimitive(Long.valueOf(src.longValue()))
                        : new JsonPrimitive(src);
            }
        }).create();
        return create(gson);
    }

    /**
     * Create an instance using {@code gson} for conversion.
     */
    public static CustomGsonConverterFactory create(Gson gson) {
        return new CustomGsonConverterFactory(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                  Retrofit retrofit) {
        // The adapter is resolved for the full declared return type, so the data part of each
        // response must match that type's shape.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new CustomGsonResponseBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                 Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Returning the base result, which is null, means this factory converts no request bodies
        // and Retrofit asks the next registered factory.
        return super.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }

    @Override
    public Converter<?, String> stringConverter(Type type, Annotation[] annotations,
                                                Retrofit retrofit) {
        return super.stringConverter(type, annotations, retrofit);
    }

    /**
     * Holds the Gson instance and the adapter for one return type; convert reads the whole body
     * into memory as a string before parsing it.
     */
    public class CustomGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
        private final Gson gson;
        private final TypeAdapter<T> adapter;

        CustomGsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public T convert(ResponseBody value) throws IOException {
            try {
                // string() reads the entire body into one String, so the text can be parsed twice
                // below: once for the status fields and once for the data part.
                String jsonStr = value.string();
                HttpStatusBean baseResponse = gson.fromJson(jsonStr, HttpStatusBean.class);
                // Only an exact match with AppConfig.statusOk counts as success; every other code
                // is raised as an ApiException.
                if (baseResponse.ret_code == AppConfig.statusOk) {
                    // The body is parsed a second time, with fastjson into GsonBean, and that
                    // bean's data field is then written back to JSON by Gson.
                    GsonBean response = com.alibaba.fastjson.JSON.parseObject(jsonStr, GsonBean.class);

                    // only the "data" part of the response is handed to the adapter
                    jsonStr = gson.toJson(response.data);
                    MediaType mediaType = value.contentType();
                    // Falls back to UTF-8 when the response has no content type or no charset
                    // parameter. The same charset encodes and decodes the bytes, so the text
                    // survives the round trip.
                    Charset charset = mediaType != null ? mediaType.charset(UTF_8) : UTF_8;
                    ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(jsonStr.getBytes(charset));
                    InputStreamReader inputStreamReader = new InputStreamReader(byteArrayInputStream, charset);
                    JsonReader jsonReader = gson.newJsonReader(inputStreamReader);
                    return adapter.read(jsonReader);
                } else {
                    // The body is closed before the exception leaves the converter.
                    value.close();
                    ApiException apiException = new ApiException(baseResponse.err_msg);
                    apiException.setCode(baseResponse.ret_code);

                    LogUtil.log("网络请求", baseResponse.ret_code + "---message:" + baseResponse.err_msg);
                    throw apiException;
                }
            } catch (SocketTimeoutException e) {
                ApiException apiException = new ApiException(e.getMessage());
                LogUtil.log("网络请求", "---message:" + e.getMessage());
                // -99 is the code set for timeouts; the message is the timeout's own, which may be
                // null.
                apiException.setCode(-99);
                throw apiException;
            }
        }
    }

}
