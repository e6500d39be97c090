// Stand-in for AndroidUtilCode's ToastUtils (not usable here): short toasts on the app context.
package com.blankj.utilcode.util;

import android.widget.Toast;

public final class ToastUtils {

    private ToastUtils() {
    }

    public static void showShort(CharSequence text) {
        Toast.makeText(Utils.app(), text, Toast.LENGTH_SHORT).show();
    }
}
