// Stand-in for the TongDun captcha SDK (vendor, not served): the captcha's settings.
package cn.tongdun.captchalib;

public class CaptchaConfig {

    final String mAppName;
    final String mPartnerCode;
    final boolean mTapToClose;
    final boolean mOpenLog;
    final int mTimeOut;

    CaptchaConfig(Builder builder) {
        mAppName = builder.mAppName;
        mPartnerCode = builder.mPartnerCode;
        mTapToClose = builder.mTapToClose;
        mOpenLog = builder.mOpenLog;
        mTimeOut = builder.mTimeOut;
    }

    public static class Builder {

        private String mAppName;
        private String mPartnerCode;
        private boolean mTapToClose;
        private boolean mOpenLog;
        private int mTimeOut;

        public Builder appName(String appName) {
            mAppName = appName;
            return this;
        }

        public Builder partnerCode(String partnerCode) {
            mPartnerCode = partnerCode;
            return this;
        }

        public Builder tapToClose(boolean tapToClose) {
            mTapToClose = tapToClose;
            return this;
        }

        public Builder openLog(boolean openLog) {
            mOpenLog = openLog;
            return this;
        }

        public Builder timeOut(int timeOutMs) {
            mTimeOut = timeOutMs;
            return this;
        }

        public CaptchaConfig build() {
            return new CaptchaConfig(this);
        }
    }
}
