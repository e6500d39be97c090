// Stand-in for AndroidUtilCode's EncodeUtils (not usable here): Base64.
package com.blankj.utilcode.util;

import android.util.Base64;

public final class EncodeUtils {

    private EncodeUtils() {
    }

    /** Decodes Base64 text (line breaks allowed); empty for null or empty input. */
    public static byte[] base64Decode(String input) {
        if (input == null || input.length() == 0) {
            return new byte[0];
        }
        return Base64.decode(input, Base64.DEFAULT);
    }

    /** Encodes bytes as Base64 on one line; "" for null or empty input. */
    public static String base64Encode2String(byte[] input) {
        if (input == null || input.length == 0) {
            return "";
        }
        return Base64.encodeToString(input, Base64.NO_WRAP);
    }
}
