/*
 * Writes string values into the private preferences file "sp_utils1" and applies each write in the
 * background.
 */
package com.like.pocketrecord.utils;

import android.content.Context;

/** A plain string store. */
public class SpUtils1 {

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences("sp_utils1", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
