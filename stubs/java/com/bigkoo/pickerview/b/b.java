// Stand-in for the Android-PickerView library (not served): TimePickerBuilder as the call sites name it.
package com.bigkoo.pickerview.b;

import android.content.Context;

import com.bigkoo.pickerview.d.f;
import com.bigkoo.pickerview.d.g;
import com.bigkoo.pickerview.f.c;

public class b {

    private final Context mContext;
    private final g mSelectListener;
    private f mChangeListener;
    private String mTitle = "";
    /** Which wheels show: year, month, day, hours, minutes, seconds (the stand-in has the time wheels only). */
    private boolean[] mType = {false, false, false, true, true, false};

    public b(Context context, g listener) {
        mContext = context;
        mSelectListener = listener;
    }

    /** setTimeSelectChangeListener */
    public b a(f listener) {
        mChangeListener = listener;
        return this;
    }

    /** setTitleText */
    public b c(String title) {
        mTitle = title;
        return this;
    }

    /** setType: six flags for the year, month, day, hours, minutes and seconds wheels. */
    public b a(boolean[] type) {
        if (type == null || type.length != 6) {
            throw new IllegalArgumentException("type needs 6 flags");
        }
        mType = type.clone();
        return this;
    }

    /** isDialog: the stand-in always shows the picker in a dialog of its own. */
    public b a(boolean isDialog) {
        return this;
    }

    /** build */
    public c a() {
        return new c(mContext, mSelectListener, mChangeListener, mTitle, mType);
    }
}
