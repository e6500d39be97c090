package com.like.pocketrecord.api.response;

/** The update check's answer: updateFlag 0 up to date, 1 optional, 2 forced; updateUrl is the APK. */
public class UpdateInfo {
    private int updateFlag;
    private String updateMsg;
    private String updateUrl;

    public int getUpdateFlag() {
        return updateFlag;
    }

    public void setUpdateFlag(int updateFlag) {
        this.updateFlag = updateFlag;
    }

    public String getUpdateMsg() {
        return updateMsg;
    }

    public void setUpdateMsg(String updateMsg) {
        this.updateMsg = updateMsg;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }
}
