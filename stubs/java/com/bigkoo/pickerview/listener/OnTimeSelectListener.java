// Stand-in for the Android-PickerView library (not served): OnTimeSelectListener.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {

    /** The user confirmed this time; v is the confirm button. */
    void onTimeSelect(Date date, View v);
}
