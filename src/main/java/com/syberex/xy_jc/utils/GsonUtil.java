package com.syberex.xy_jc.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonUtil {
    private static final Gson gson = new Gson();

    /**
     * Parses json into the type given (e.g. a TypeToken's type); null for an empty string.
     */
    public static <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
