/*
 * Shows short toasts, either at the default position with the Application context or centred on
 * screen with the caller's context.
 */
package com.like.pocketrecord.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.like.pocketrecord.App;

/** Toasts. */
public class ToastUtil {

    /**
     * Uses the Application context, so callers need no activity at hand.
     */
    public static void shortShow(CharSequence text) {
        Toast.makeText(App.getApplication(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showCenterToast(Context context, String text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
