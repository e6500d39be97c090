// Stand-in for AndroidUtilCode's ImageUtils (not usable here): bytes to bitmap.
package com.blankj.utilcode.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class ImageUtils {

    private ImageUtils() {
    }

    /** Decodes an encoded image (PNG, JPEG, ...); null when the bytes are empty or not an image. */
    public static Bitmap bytes2Bitmap(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
