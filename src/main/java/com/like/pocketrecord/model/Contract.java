/*
 * Carries a signing status int and a URL as public fields, with no logic.
 */
package com.like.pocketrecord.model;

public class Contract {
    public int status;  // 0未签约， 1 已签约
    public String url;
}
