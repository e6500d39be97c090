// Stand-in for the TongDun captcha SDK (vendor, not served): the captcha's callbacks.
package cn.tongdun.captchalib;

public interface FMCaptchaCallBack {

    void onReady();

    void onSuccess(String captchaToken);

    void onFailed(int code, String error);
}
