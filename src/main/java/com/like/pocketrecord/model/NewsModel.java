package com.like.pocketrecord.model;

/** One "today in history" entry: its title, year and HTML body. */
public class NewsModel {
    private String title;
    private String year;
    private String info;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
