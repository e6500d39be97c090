package com.like.pocketrecord.api.services;

import java.util.List;

/** The server's envelope around a list; the list may be added to by the caller. */
public class BaseRespList2Data<T> {
    public String status;
    public String msg;
    public List<T> data;
}
