// Stand-in for the TongDun device-fingerprint SDK (vendor, not served): a device fingerprint ("black box") built from this device.
package cn.tongdun.android.shell;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;

import cn.tongdun.android.shell.exception.FMException;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class FMAgent {

    public static final String ENV_PRODUCTION = "production";

    private static String sEnv = ENV_PRODUCTION;

    private FMAgent() {
    }

    /** Remembers the environment; fails for a missing context or environment. */
    public static void init(Context context, String env) throws FMException {
        if (context == null || env == null || env.length() == 0) {
            throw new FMException("init needs a context and an environment");
        }
        sEnv = env;
    }

    /** The fingerprint: Base64 of SHA-256 over the device's Android id, maker, model, OS level, app and environment. */
    public static String onEvent(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String device = androidId + "|" + Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.VERSION.SDK_INT + "|"
                + context.getPackageName() + "|" + sEnv;
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(device.getBytes(Charset.forName("UTF-8")));
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
