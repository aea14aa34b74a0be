/*
 * Converts objects to and from JSON with a single shared Gson instance.
 */
package org.talvetra.healthdoctor.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON 转换 through Gson.
 */
public final class JsonUtils {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * Accepting a Type keeps generic element types, for example a list's.
     */
    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
