package com.like.pocketrecord.api.services;

/** The server's envelope of a call that answers nothing but its status. */
public class EmptyResp2Data {
    public String status;
    public String msg;
}
