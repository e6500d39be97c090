// Stand-in for the JPush Android SDK (vendor, not served): no push service here; it keeps init/debug state and clears the app's notifications.
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;
import android.util.Log;

public final class JPushInterface {

    /** Broadcast actions and extras that the push receiver checks (the values MyReceiver compares). */
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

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
