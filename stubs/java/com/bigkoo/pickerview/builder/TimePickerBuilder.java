// Stand-in for the Android-PickerView library (not served): TimePickerBuilder.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

public class TimePickerBuilder {

    private final Context mContext;
    private final OnTimeSelectListener mSelectListener;
    private OnTimeSelectChangeListener mChangeListener;
    private String mTitle = "";
    /** Which wheels show: year, month, day, hours, minutes, seconds (the stand-in has the time wheels only). */
    private boolean[] mType = {false, false, false, true, true, false};

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        mContext = context;
        mSelectListener = listener;
    }

    public TimePickerBuilder setTimeSelectChangeListener(OnTimeSelectChangeListener listener) {
        mChangeListener = listener;
        return this;
    }

    public TimePickerBuilder setTitleText(String title) {
        mTitle = title;
        return this;
    }

    /** Six flags for the year, month, day, hours, minutes and seconds wheels. */
    public TimePickerBuilder setType(boolean[] type) {
        if (type == null || type.length != 6) {
            throw new IllegalArgumentException("type needs 6 flags");
        }
        mType = type.clone();
        return this;
    }

    /** The stand-in always shows the picker in a dialog of its own. */
    public TimePickerBuilder isDialog(boolean isDialog) {
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(mContext, mSelectListener, mChangeListener, mTitle, mType);
    }
}
