package com.like.pocketrecord.api.services;

/** The older envelope: success, and a msg whose text after "$" means the session has expired. */
public class EmptyRespData {
    public boolean success;
    public String msg;
}
