package com.like.pocketrecord.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** Preference flags of the app. */
public class SPUtil {
    private static final String PREFS = "sp_util";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The last crash's report, "" when there is none. */
    public static String getCrashInfo(Context context) {
        return prefs(context).getString("crashInfo", "");
    }

    /** How the login asks for an SMS code: 0 an MD5-signed request, 1 a captcha, then a request with its token. */
    public static int getCodeOn(Context context) {
        return prefs(context).getInt("codeOn", 0);
    }

    /** 0 until the hint about hiding a product has been shown. */
    public static int getHasTip(Context context) {
        return prefs(context).getInt("hasTip", 0);
    }

    /** Stores the hint flag; at once (commit) when now is true, else in the background (apply). */
    public static void setHasTip(Context context, int hasTip, boolean now) {
        SharedPreferences.Editor editor = prefs(context).edit().putInt("hasTip", hasTip);
        if (now) {
            editor.commit();
        } else {
            editor.apply();
        }
    }
}
