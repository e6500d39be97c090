package com.like.pocketrecord.utils.sputils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.like.pocketrecord.App;

/** Keeps one object per class, as JSON in the app's preferences. */
public class SharedInfo {
    private static final SharedInfo INSTANCE = new SharedInfo();

    public static SharedInfo getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return App.getApplication().getSharedPreferences("shared_info", Context.MODE_PRIVATE);
    }

    /** The stored object of this class, or null. */
    public <T> T getValue(Class<T> type) {
        String json = prefs().getString(type.getName(), null);
        return json == null ? null : JSON.parseObject(json, type);
    }

    public <T> void setValue(Class<T> type, T value) {
        prefs().edit().putString(type.getName(), JSON.toJSONString(value)).apply();
    }
}
