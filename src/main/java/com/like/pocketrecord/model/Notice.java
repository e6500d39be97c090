/*
 * Notice entry as public fields: id, text, URL and three markers, with no logic.
 */
package com.like.pocketrecord.model;

public class Notice {
    public int id;
    public String info;
    public String url;
    public int setTop;
    public String keyWord;
    public int infoType;
}
