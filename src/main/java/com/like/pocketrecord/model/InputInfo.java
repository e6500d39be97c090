package com.like.pocketrecord.model;

/** The name and ID number last entered for the credit check, kept by GlobalConfig. */
public class InputInfo {
    private String name;
    private String certNo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }
}
