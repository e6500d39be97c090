package com.like.pocketrecord.model;

import java.io.Serializable;

/** The logged-in account, as the server sends it; kept by GlobalConfig across launches. */
public class User implements Serializable {
    static final long serialVersionUID = 1L;

    private int id;
    private String phone;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
