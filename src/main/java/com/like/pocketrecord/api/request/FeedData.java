/*
 * Holds a feedback text and phone and turns them into the form fields that AppApi.feedBack posts.
 */
package com.like.pocketrecord.api.request;

import java.util.HashMap;
import java.util.Map;

/** The fields of a feedback request. */
public class FeedData {
    private final String content;
    private final String phone;

    public FeedData(String content, String phone) {
        this.content = content;
        this.phone = phone;
    }

    public Map<String, String> decode() {
        Map<String, String> fields = new HashMap<>();
        fields.put("content", content);
        fields.put("phone", phone);
        return fields;
    }
}
