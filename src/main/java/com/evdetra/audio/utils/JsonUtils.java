/*
 * Converts JSON text into objects of a given class with Gson, returning null instead of throwing
 * when the input is blank or cannot be parsed. fromJsonArray splits an array with org.json and
 * passes each element through fromJson.
 */
package com.evdetra.audio.utils;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class JsonUtils {


    public static <T> T fromJson(String jsonStr, Class<T> beanClass) {
        return fromJson(jsonStr, beanClass, null);
    }

    public static <T> T fromJson(String jsonStr, Class<T> beanClass, String datePattern) {
        T t = null;
        // Whitespace-only input counts as empty here, so "  " yields null without calling Gson.
        if (!isEmpty(jsonStr)) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            if (!isEmpty(datePattern)) {
                // 日期格式参数当前未使用
            }
            Gson gson = gsonBuilder.create();
            try {
                t = gson.fromJson(jsonStr, beanClass);
            } catch (Exception e) {
                Log.e(jsonStr + " 无法转换为 " + beanClass.getName() + " 对象!", e.getMessage());
            }
        }
        return t;
    }

    private static boolean isEmpty(String str) {
        return str == null || "".equals(str.trim());
    }

    public static <T> ArrayList<T> fromJsonArray(String jsonArrayStr, Class<T> beanClass) {
        // Unlike isEmpty, this test does not trim: "  " reaches JSONArray, which throws, and an
        // empty list is returned.
        if (jsonArrayStr == null || "".equals(jsonArrayStr)) {
            return null;
        }
        ArrayList<T> list = new ArrayList<T>();
        try {
            JSONArray array = new JSONArray(jsonArrayStr);
            for (int i = 0; i < array.length(); i++) {
                // Each element must be a JSON object. A number or string element throws
                // JSONException, which ends the loop and returns only the elements before it. An
                // object that Gson cannot map adds a null entry.
                T t = fromJson(array.getJSONObject(i).toString(), beanClass);
                list.add(t);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
