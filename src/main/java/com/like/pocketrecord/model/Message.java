package com.like.pocketrecord.model;

/** One system message of the user's list (Messages.data). */
public class Message {
    public int id;
    public String title;
    public String content;
    public String createTime;
}
