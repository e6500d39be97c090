// Stand-in for the JPush Android SDK (vendor, not served): no push service here; it keeps init/debug state and clears the app's notifications.
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;
import android.util.Log;

public final class JPushInterface {

    private static final String TAG = "JPushStandIn";

    private static boolean sDebug;
    private static Context sAppContext;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
        sDebug = debug;
    }

    /** Keeps the application context; there is no push server to register with. */
    public static void init(Context context) {
        sAppContext = context.getApplicationContext();
        if (sDebug) {
            Log.d(TAG, "init " + sAppContext.getPackageName());
        }
    }

    /** Removes the app's notification with this id from the status bar. */
    public static void clearNotificationById(Context context, int notificationId) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancel(notificationId);
        }
        if (sDebug) {
            Log.d(TAG, "cleared notification " + notificationId);
        }
    }
}
