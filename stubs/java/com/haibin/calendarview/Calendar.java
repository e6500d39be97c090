// Stand-in for the CalendarView library (not served): one calendar day, with its mark (scheme).
package com.haibin.calendarview;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Calendar implements Serializable {

    int mYear;
    int mMonth;
    int mDay;
    int mSchemeColor;
    String mScheme;
    final List<Scheme> mSchemes = new ArrayList<>();

    public int getYear() {
        return mYear;
    }

    /** 1..12 */
    public int getMonth() {
        return mMonth;
    }

    public int getDay() {
        return mDay;
    }

    public void setYear(int year) {
        mYear = year;
    }

    /** 1..12 */
    public void setMonth(int month) {
        mMonth = month;
    }

    public void setDay(int day) {
        mDay = day;
    }

    /** The colour of the mark's text. */
    public void setSchemeColor(int color) {
        mSchemeColor = color;
    }

    /** The mark's text. */
    public void setScheme(String scheme) {
        mScheme = scheme;
    }

    public void addScheme(Scheme scheme) {
        mSchemes.add(scheme);
    }

    /** yyyyMMdd with month and day zero-padded: the key of the map given to CalendarView.setSchemeDate. */
    @Override
    public String toString() {
        return String.format(java.util.Locale.US, "%04d%02d%02d", mYear, mMonth, mDay);
    }

    /** One more mark of a day. */
    public static final class Scheme implements Serializable {
    }
}
