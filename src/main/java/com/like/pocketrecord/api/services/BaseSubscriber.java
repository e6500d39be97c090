package com.like.pocketrecord.api.services;

import android.util.Log;

import com.like.pocketrecord.utils.ToastUtil;

import rx.Subscriber;

/**
 * The subscriber of every server call: callers handle onNext; a failed call is told to the user and logged here.
 */
public abstract class BaseSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Log.e("BaseSubscriber", "request failed", e);
        ToastUtil.shortShow("网络请求失败，请稍后重试");
    }
}
