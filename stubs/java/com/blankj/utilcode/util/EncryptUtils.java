// Stand-in for AndroidUtilCode's EncryptUtils (not usable here): MD5 as hex.
package com.blankj.utilcode.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class EncryptUtils {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private EncryptUtils() {
    }

    /** MD5 of the UTF-8 bytes as 32 upper-case hex digits; "" for null. */
    public static String encryptMD5ToString(String data) {
        if (data == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data.getBytes(Charset.forName("UTF-8")));
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                out[i * 2] = HEX[(digest[i] >> 4) & 0xF];
                out[i * 2 + 1] = HEX[digest[i] & 0xF];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
