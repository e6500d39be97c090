package com.like.pocketrecord.api.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.like.pocketrecord.App;
import com.like.pocketrecord.model.InputInfo;
import com.like.pocketrecord.model.SwitchOnOff;
import com.like.pocketrecord.model.User;

/**
 * The session: login flag, user, the server's switch and the credit check's input, kept in the app's
 * preferences so that a cold start finds them. Logging out clears only the flag: the user stays, and the login
 * screens fill in the phone from it.
 */
public class GlobalConfig {
    private static final String PREFS = "global_config";
    private static final String LOGIN = "login";
    private static final String USER = "user";
    private static final String SWITCH = "switch";
    private static final String INPUT_INFO = "input_info";

    private static SharedPreferences prefs() {
        return App.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static <T> T get(String key, Class<T> type) {
        String json = prefs().getString(key, null);
        return json == null ? null : JSON.parseObject(json, type);
    }

    private static void put(String key, Object value) {
        prefs().edit().putString(key, value == null ? null : JSON.toJSONString(value)).commit();
    }

    public static boolean isLogin() {
        return prefs().getBoolean(LOGIN, false);
    }

    public static void setLogin(boolean login) {
        prefs().edit().putBoolean(LOGIN, login).commit();
    }

    public static User getUser() {
        return get(USER, User.class);
    }

    public static void setUser(User user) {
        put(USER, user);
    }

    public static SwitchOnOff getSwitch() {
        return get(SWITCH, SwitchOnOff.class);
    }

    public static void setSwitch(SwitchOnOff onOff) {
        put(SWITCH, onOff);
    }

    public static InputInfo getInputInfo() {
        return get(INPUT_INFO, InputInfo.class);
    }

    public static void setInputInfo(InputInfo inputInfo) {
        put(INPUT_INFO, inputInfo);
    }
}
