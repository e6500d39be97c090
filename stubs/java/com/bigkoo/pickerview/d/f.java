// Stand-in for the Android-PickerView library (not served): OnTimeSelectChangeListener as the call sites name it.
package com.bigkoo.pickerview.d;

import java.util.Date;

public interface f {

    /** A wheel moved; date is the time the wheels show now. */
    void onTimeSelectChanged(Date date);
}
