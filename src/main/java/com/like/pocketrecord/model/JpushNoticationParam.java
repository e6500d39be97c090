package com.like.pocketrecord.model;

/** The extras of a push message: bt "0" loan or "1" card, the product's id, name and url, sec the sub-tab ("1"-"6"). */
public class JpushNoticationParam {
    private String bt;
    private String id;
    private String name;
    private String url;
    private String sec;

    public String getBt() {
        return bt;
    }

    public void setBt(String bt) {
        this.bt = bt;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSec() {
        return sec;
    }

    public void setSec(String sec) {
        this.sec = sec;
    }
}
