// Stand-in for the DialogUI library (not served): a built dialog, shown by show().
package com.dou361.dialogui;

import android.app.Dialog;

public class BuildBean {

    private final Dialog mDialog;

    BuildBean(Dialog dialog) {
        mDialog = dialog;
    }

    /** Shows the dialog and returns it (for DialogUIUtils.dismiss later). */
    public Dialog show() {
        mDialog.show();
        return mDialog;
    }
}
