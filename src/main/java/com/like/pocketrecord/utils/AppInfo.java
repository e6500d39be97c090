/*
 * Reads the app's own package name, version code and version name through the Application object's
 * PackageManager.
 */
package com.like.pocketrecord.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.like.pocketrecord.App;

/** The app's package, version code and version name, from the PackageManager. */
public class AppInfo {

    public static String getPackageName() {
        return App.getApplication().getPackageName();
    }

    public static int getVersionCode() {
        return packageInfo().versionCode;
    }

    public static String getVersionName() {
        return packageInfo().versionName;
    }

    /**
     * A NameNotFoundException for the app's own package becomes an unchecked
     * IllegalStateException, so callers never get a null PackageInfo.
     */
    private static PackageInfo packageInfo() {
        try {
            return App.getApplication().getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
