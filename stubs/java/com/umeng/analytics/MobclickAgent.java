// Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent): page sessions are only logged.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    public static void onResume(Context context) {
        Log.i("MobclickAgent", "resume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.i("MobclickAgent", "pause " + context.getClass().getName());
    }
}
