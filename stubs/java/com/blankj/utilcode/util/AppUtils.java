// Stand-in for AndroidUtilCode's AppUtils (not usable here): app name, version and foreground state.
package com.blankj.utilcode.util;

import android.app.Application;
import android.content.pm.PackageManager;

public final class AppUtils {

    private AppUtils() {
    }

    /** The application label from the package manager. */
    public static String getAppName() {
        Application app = Utils.app();
        PackageManager pm = app.getPackageManager();
        return app.getApplicationInfo().loadLabel(pm).toString();
    }

    /** The versionName of the installed package, or "" when it cannot be read. */
    public static String getAppVersionName() {
        Application app = Utils.app();
        try {
            String name = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** True while at least one of the app's activities is started (visible). */
    public static boolean isAppForeground() {
        return Utils.sStarted > 0;
    }
}
