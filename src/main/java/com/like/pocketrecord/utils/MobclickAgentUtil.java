/*
 * Forwards a page's resume and pause to Umeng's MobclickAgent through one shared instance.
 */
package com.like.pocketrecord.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/** Page statistics through Umeng. */
public class MobclickAgentUtil {
    /**
     * Created eagerly when the class loads; the class holds no state.
     */
    private static final MobclickAgentUtil INSTANCE = new MobclickAgentUtil();

    public static MobclickAgentUtil getInstance() {
        return INSTANCE;
    }

    public void MobclickAgentOnResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public void MobclickAgentOnPause(Context context) {
        MobclickAgent.onPause(context);
    }
}
