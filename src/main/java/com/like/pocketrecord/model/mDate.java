package com.like.pocketrecord.model;

/** A cell of a grouped grid: a name and its logo's URL. */
public class mDate {
    private String name;
    private String logo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
