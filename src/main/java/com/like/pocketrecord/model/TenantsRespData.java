package com.like.pocketrecord.model;

/** The title row of a grouped grid. */
public class TenantsRespData {
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
