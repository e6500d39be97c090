/*
 * Reads the UMENG_CHANNEL entry from this app's manifest meta-data on every call to getName();
 * nothing is cached.
 */
package com.like.pocketrecord.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.like.pocketrecord.App;

/** The distribution channel: the manifest's UMENG_CHANNEL meta-data, "public" when none is set. */
public class Channel {

    public static String getName() {
        try {
            ApplicationInfo info = App.getApplication().getPackageManager()
                    .getApplicationInfo(App.getApplication().getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the application declares no meta-data, and a missing or blank
            // value also falls through to "public".
            if (info.metaData != null && StringUtil.isNotEmpty(info.metaData.getString("UMENG_CHANNEL"))) {
                return info.metaData.getString("UMENG_CHANNEL");
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Only a missing own package throws, as an unchecked IllegalStateException.
            throw new IllegalStateException(e);
        }
        return "public";
    }
}
