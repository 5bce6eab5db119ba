package com.qualeria.ccb.utils;

import com.google.gson.Gson;

public class JsonUtils {

    public static <T> T jsonToBean(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }
}
