// Stand-in for the TongDun captcha SDK (vendor, not served): the captcha's settings.
package cn.tongdun.captchalib;

public class CaptchaConfig {

    final String mAppName;
    final String mPartnerCode;
    final boolean mOpenLog;

    CaptchaConfig(Builder builder) {
        mAppName = builder.mAppName;
        mPartnerCode = builder.mPartnerCode;
        mOpenLog = builder.mOpenLog;
    }

    public static class Builder {

        private String mAppName;
        private String mPartnerCode;
        private boolean mOpenLog;

        public Builder appName(String appName) {
            mAppName = appName;
            return this;
        }

        public Builder partnerCode(String partnerCode) {
            mPartnerCode = partnerCode;
            return this;
        }

        /** The stand-in shows no captcha to close. */
        public Builder tapToClose(boolean tapToClose) {
            return this;
        }

        public Builder openLog(boolean openLog) {
            mOpenLog = openLog;
            return this;
        }

        /** The stand-in's captcha passes at once. */
        public Builder timeOut(int timeOutMs) {
            return this;
        }

        public CaptchaConfig build() {
            return new CaptchaConfig(this);
        }
    }
}
