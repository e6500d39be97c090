// Stand-in for AndroidUtilCode (not usable here: the served build needs AndroidX): holds the app and tracks its activities.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.LinkedList;

public final class Utils {

    private static Application sApp;
    /** Live activities, oldest first; the last one is the top activity. */
    static final LinkedList<Activity> ACTIVITIES = new LinkedList<>();
    /** Activities between onStart and onStop. */
    static int sStarted;

    private static final Application.ActivityLifecycleCallbacks TRACKER = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            toTop(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            sStarted++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            toTop(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (sStarted > 0) {
                sStarted--;
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            ACTIVITIES.remove(activity);
        }
    };

    private Utils() {
    }

    /** Keeps the application and registers the activity tracker; a second call for the same app does nothing. */
    public static void init(Context context) {
        Application app = (Application) context.getApplicationContext();
        if (app == sApp) {
            return;
        }
        if (sApp != null) {
            sApp.unregisterActivityLifecycleCallbacks(TRACKER);
            ACTIVITIES.clear();
            sStarted = 0;
        }
        sApp = app;
        app.registerActivityLifecycleCallbacks(TRACKER);
    }

    static Application app() {
        if (sApp == null) {
            throw new IllegalStateException("Utils.init(Context) has not been called");
        }
        return sApp;
    }

    private static void toTop(Activity activity) {
        ACTIVITIES.remove(activity);
        ACTIVITIES.addLast(activity);
    }
}
