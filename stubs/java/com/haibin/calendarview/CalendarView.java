// Stand-in for the CalendarView library (not served): a month grid that marks scheme days, reports a tapped day, and changes month on a sideways swipe.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.like.pocketrecord.R;

import java.util.HashMap;
import java.util.Map;

public class CalendarView extends View {

    public interface OnCalendarSelectListener {
        /**
         * This stub never calls onCalendarOutOfRange, because it has no date range. The library
         * calls it when a tapped day lies outside the range set on the view.
         */
        void onCalendarOutOfRange(Calendar calendar);

        /** A day was picked; isClick is true when the user tapped it. */
        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        /** The grid now shows this month (1..12). */
        void onMonthChange(int year, int month);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    private static final String WEEK = "日一二三四五六";

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDp;
    private final int mPrimary;
    private final int mAccent;
    private final int mTouchSlop;
    private final Map<String, Calendar> mSchemes = new HashMap<>();

    private int mYear;
    private int mMonth;
    private final int mTodayYear;
    private final int mTodayMonth;
    private final int mTodayDay;
    private int mSelYear;
    private int mSelMonth;
    private int mSelDay;
    private float mDownX;
    private float mDownY;

    private OnCalendarSelectListener mSelectListener;
    private OnMonthChangeListener mMonthListener;
    private OnYearChangeListener mYearListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDp = getResources().getDisplayMetrics().density;
        // These colours come from the app theme. The library instead reads its own view attributes
        // for the selected and scheme colours; the attrs passed in here only reach the View
        // constructor.
        mPrimary = themeColor(context, R.attr.colorPrimary, 0xFF2E9BF0);
        mAccent = themeColor(context, R.attr.colorAccent, 0xFFFF7A22);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        java.util.Calendar now = java.util.Calendar.getInstance();
        mTodayYear = now.get(java.util.Calendar.YEAR);
        mTodayMonth = now.get(java.util.Calendar.MONTH) + 1;
        mTodayDay = now.get(java.util.Calendar.DAY_OF_MONTH);
        mYear = mSelYear = mTodayYear;
        mMonth = mSelMonth = mTodayMonth;
        mSelDay = mTodayDay;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mSelectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        mMonthListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        mYearListener = listener;
    }

    /** Replaces the marked days; keys are Calendar.toString() (yyyyMMdd). */
    public void setSchemeDate(Map<String, Calendar> schemes) {
        mSchemes.clear();
        if (schemes != null) {
            mSchemes.putAll(schemes);
        }
        invalidate();
    }

    /** Removes every mark. */
    public void clearSchemeDate() {
        mSchemes.clear();
        invalidate();
    }

    private float weekBarHeight() {
        return 30 * mDp;
    }

    private float cellHeight() {
        return 44 * mDp;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) (7 * 48 * mDp) : MeasureSpec.getSize(widthMeasureSpec);
        int height = resolveSize((int) (weekBarHeight() + 6 * cellHeight()) + getPaddingTop() + getPaddingBottom(),
                heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /** Column (0 = Sunday) of the 1st of the shown month. */
    private int firstColumn() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(mYear, mMonth - 1, 1);
        return c.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
    }

    private int daysInMonth() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(mYear, mMonth - 1, 1);
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellW = (getWidth() - getPaddingLeft() - getPaddingRight()) / 7f;
        float cellH = cellHeight();
        float top = getPaddingTop();
        float left = getPaddingLeft();

        mTextPaint.setTextSize(12 * mDp);
        mTextPaint.setColor(0xFF999999);
        for (int col = 0; col < 7; col++) {
            canvas.drawText(WEEK.substring(col, col + 1), left + (col + 0.5f) * cellW,
                    top + weekBarHeight() / 2 - (mTextPaint.ascent() + mTextPaint.descent()) / 2, mTextPaint);
        }

        int offset = firstColumn();
        int days = daysInMonth();
        float radius = Math.min(cellW, cellH) * 0.4f;
        for (int day = 1; day <= days; day++) {
            int index = offset + day - 1;
            float cx = left + (index % 7 + 0.5f) * cellW;
            float cy = top + weekBarHeight() + (index / 7 + 0.5f) * cellH;
            boolean selected = mYear == mSelYear && mMonth == mSelMonth && day == mSelDay;
            boolean today = mYear == mTodayYear && mMonth == mTodayMonth && day == mTodayDay;
            if (selected) {
                mFillPaint.setColor(mPrimary);
                canvas.drawCircle(cx, cy, radius, mFillPaint);
            }
            mTextPaint.setTextSize(15 * mDp);
            mTextPaint.setColor(selected ? Color.WHITE : today ? mPrimary : 0xFF333333);
            canvas.drawText(String.valueOf(day), cx, cy - (mTextPaint.ascent() + mTextPaint.descent()) / 2, mTextPaint);

            Calendar scheme = mSchemes.get(key(mYear, mMonth, day));
            if (scheme != null) {
                float bx = cx + radius * 0.8f;
                float by = cy - radius * 0.8f;
                float br = 8 * mDp;
                mFillPaint.setColor(mAccent);
                canvas.drawCircle(bx, by, br, mFillPaint);
                // The accent badge and the scheme's first character are fixed in this stub. The
                // library draws schemes through the month view class set in the layout.
                if (scheme.mScheme != null && scheme.mScheme.length() > 0) {
                    mTextPaint.setTextSize(9 * mDp);
                    mTextPaint.setColor(scheme.mSchemeColor != 0 ? scheme.mSchemeColor : Color.WHITE);
                    canvas.drawText(scheme.mScheme.substring(0, 1), bx,
                            by - (mTextPaint.ascent() + mTextPaint.descent()) / 2, mTextPaint);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - mDownX;
                float dy = event.getY() - mDownY;
                if (Math.abs(dx) > getWidth() / 5f && Math.abs(dx) > Math.abs(dy)) {
                    // The month changes at once when the finger is released, with no paging
                    // animation. The library pages months in a ViewPager instead.
                    changeMonth(dx < 0 ? 1 : -1);
                } else if (Math.abs(dx) <= mTouchSlop && Math.abs(dy) <= mTouchSlop) {
                    performClick();
                    pick(event.getX(), event.getY());
                }
                return true;
            default:
                return true;
        }
    }

    /** Selects the day under (x, y), if there is one, and reports it. */
    private void pick(float x, float y) {
        float cellW = (getWidth() - getPaddingLeft() - getPaddingRight()) / 7f;
        float gridY = y - getPaddingTop() - weekBarHeight();
        float gridX = x - getPaddingLeft();
        if (gridY < 0 || gridX < 0 || cellW <= 0) {
            return;
        }
        int index = (int) (gridY / cellHeight()) * 7 + (int) (gridX / cellW);
        int day = index - firstColumn() + 1;
        if (day < 1 || day > daysInMonth() || (int) (gridX / cellW) > 6) {
            return;
        }
        mSelYear = mYear;
        mSelMonth = mMonth;
        mSelDay = day;
        invalidate();
        if (mSelectListener != null) {
            Calendar calendar = new Calendar();
            calendar.setYear(mYear);
            calendar.setMonth(mMonth);
            calendar.setDay(day);
            // Only a tap reports a day here, always with isClick true. The library also reports a
            // day, with isClick false, when the month changes.
            mSelectListener.onCalendarSelect(calendar, true);
        }
    }

    /** Shows the next (+1) or previous (-1) month and reports the month, and the year when it changed. */
    private void changeMonth(int delta) {
        int oldYear = mYear;
        int months = mYear * 12 + (mMonth - 1) + delta;
        mYear = months / 12;
        mMonth = months % 12 + 1;
        invalidate();
        if (mMonthListener != null) {
            mMonthListener.onMonthChange(mYear, mMonth);
        }
        if (mYear != oldYear && mYearListener != null) {
            mYearListener.onYearChange(mYear);
        }
    }

    /** The map key of a day: Calendar.toString(). */
    private static String key(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        return calendar.toString();
    }

    private static int themeColor(Context context, int attr, int fallback) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        return fallback;
    }
}
