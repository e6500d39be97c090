// Stand-in for the Android-PickerView library (not served): OnTimeSelectChangeListener.
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {

    /** A wheel moved; date is the time the wheels show now. */
    void onTimeSelectChanged(Date date);
}
