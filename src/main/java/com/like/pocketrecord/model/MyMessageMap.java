/*
 * Wraps a String-keyed MyMessageInfo map; setMap keeps the caller's map object, not a copy.
 */
package com.like.pocketrecord.model;

import java.util.Map;

public class MyMessageMap {
    private Map<String,MyMessageInfo> map;

    public Map<String, MyMessageInfo> getMap() {
        return map;
    }

    public void setMap(Map<String, MyMessageInfo> map) {
        this.map = map;
    }
}
