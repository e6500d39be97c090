package com.like.pocketrecord.api.services;

/** The server's envelope: status "S000" is success, msg tells why not, data is the answer. */
public class BaseResp2Data<T> {
    public String status;
    public String msg;
    public T data;
}
