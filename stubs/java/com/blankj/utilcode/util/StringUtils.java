// Stand-in for AndroidUtilCode's StringUtils (not usable here).
package com.blankj.utilcode.util;

public final class StringUtils {

    private StringUtils() {
    }

    /** True for null or "". */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
