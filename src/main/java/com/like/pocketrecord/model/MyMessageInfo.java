/*
 * A plain bean: each field starts null and each setter stores what it is given without checks, so
 * a reader has to allow for a profile whose nickname, gender, e-mail or image path was never set.
 */
package com.like.pocketrecord.model;

/** The local profile of one phone number: avatar file path, nickname, gender, e-mail. */
public class MyMessageInfo {
    private String imageUrl;
    private String nickName;
    private String gender;
    private String emailNo;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getEmailNo() {
        return emailNo;
    }

    public void setEmailNo(String emailNo) {
        this.emailNo = emailNo;
    }
}
