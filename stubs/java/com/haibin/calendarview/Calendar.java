// Stand-in for the CalendarView library (not served): one calendar day, with its mark (scheme); one-letter names as the call sites use them.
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

    /** getYear */
    public int a() {
        return mYear;
    }

    /** getMonth (1..12) */
    public int b() {
        return mMonth;
    }

    /** getDay */
    public int c() {
        return mDay;
    }

    /** setYear */
    public void a(int year) {
        mYear = year;
    }

    /** setMonth (1..12) */
    public void b(int month) {
        mMonth = month;
    }

    /** setDay */
    public void c(int day) {
        mDay = day;
    }

    /** setSchemeColor: the colour of the mark's text */
    public void d(int color) {
        mSchemeColor = color;
    }

    /** setScheme: the mark's text */
    public void b(String scheme) {
        mScheme = scheme;
    }

    /** addScheme */
    public void a(Scheme scheme) {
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
