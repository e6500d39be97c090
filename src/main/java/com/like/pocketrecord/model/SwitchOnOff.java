/*
 * Switch settings with two int flags and a URL string, each behind a plain getter and setter.
 */
package com.like.pocketrecord.model;

public class SwitchOnOff {

    /**
     * maskFlag : 0
     * defaultOpen : 0
     * openUrl : www.baidu.com
     */

    private int maskFlag;
    /**
     * Held as an int, like maskFlag, so values other than 0 or 1 pass through unchanged.
     */
    private int defaultOpen;
    private String openUrl;

    public int getMaskFlag() {
        return maskFlag;
    }

    public void setMaskFlag(int maskFlag) {
        this.maskFlag = maskFlag;
    }

    public int getDefaultOpen() {
        return defaultOpen;
    }

    public void setDefaultOpen(int defaultOpen) {
        this.defaultOpen = defaultOpen;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }
}
