/*
 * Lets a caller be told when a login has succeeded.
 */
package com.like.pocketrecord.views.dialog;

public interface LoginCallback {
    void onSucceed();
}
