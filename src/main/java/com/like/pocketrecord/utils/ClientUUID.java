/*
 * Stores an install id as a random UUID string in the private preferences file "client_uuid",
 * under the key "uuid".
 */
package com.like.pocketrecord.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.like.pocketrecord.App;

import java.util.UUID;

/** The id of this install: "" until generate() makes and keeps one. */
public class ClientUUID {

    private static SharedPreferences prefs() {
        return App.getApplication().getSharedPreferences("client_uuid", Context.MODE_PRIVATE);
    }

    public static String get() {
        return prefs().getString("uuid", "");
    }

    /**
     * Each call replaces any stored id with a new one. apply() writes to disk in the background,
     * but get() sees the new value at once.
     */
    public static void generate() {
        prefs().edit().putString("uuid", UUID.randomUUID().toString()).apply();
    }
}
