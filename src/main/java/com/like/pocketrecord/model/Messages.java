/*
 * Response wrapper: success flag, message text, hasnew marker and Message list.
 */
package com.like.pocketrecord.model;

import java.util.List;

public class Messages {
    public boolean success;
    public String msg;
    public String hasnew; // 是否显示全部已读的按钮
    public List<Message> data;
}
