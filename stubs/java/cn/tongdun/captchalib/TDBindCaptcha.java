// Stand-in for the TongDun captcha SDK (vendor, not served): verify() passes at once and hands back a fresh token.
package cn.tongdun.captchalib;

import android.app.Activity;
import android.util.Log;

import java.util.UUID;

public class TDBindCaptcha {

    private static final String TAG = "TDCaptchaStandIn";

    private final CaptchaConfig mConfig;
    private final FMCaptchaCallBack mCallBack;

    private TDBindCaptcha(CaptchaConfig config, FMCaptchaCallBack callBack) {
        mConfig = config;
        mCallBack = callBack;
    }

    public static TDBindCaptcha init(Activity activity, CaptchaConfig config, FMCaptchaCallBack callBack) {
        return new TDBindCaptcha(config, callBack);
    }

    /** Reports ready, then success with a new random token tied to the partner code. */
    public void verify() {
        mCallBack.onReady();
        String token = mConfig.mPartnerCode + "-" + UUID.randomUUID().toString();
        if (mConfig.mOpenLog) {
            Log.d(TAG, "verify " + mConfig.mAppName + " -> " + token);
        }
        mCallBack.onSuccess(token);
    }
}
