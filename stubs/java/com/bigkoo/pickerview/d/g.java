// Stand-in for the Android-PickerView library (not served): OnTimeSelectListener as the call sites name it.
package com.bigkoo.pickerview.d;

import android.view.View;

import java.util.Date;

public interface g {

    /** The user confirmed this time; v is the confirm button. */
    void onTimeSelect(Date date, View v);
}
