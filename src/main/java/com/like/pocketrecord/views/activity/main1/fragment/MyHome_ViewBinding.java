/*
 * Binds MyHome's annotated view fields to views in the inflated layout and later clears them. The
 * constructor looks up each id in the source view and casts it to the field's type; ButterKnife's
 * findRequiredViewAsType fails with the quoted field name if a view is missing. tvYearMonth is not
 * handled here. unbind nulls every bound field once.
 */
package com.like.pocketrecord.views.activity.main1.fragment;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.like.pocketrecord.R;

public class MyHome_ViewBinding<T extends MyHome> implements Unbinder {
    protected T target;

    @UiThread
    public MyHome_ViewBinding(T target, View source) {
        // The target reference is kept so that unbind can clear the same fragment's fields.
        this.target = target;

        target.topImage = Utils.findRequiredViewAsType(source, R.id.topImage, "field 'topImage'", ImageView.class);
        target.keepSignDay = Utils.findRequiredViewAsType(source, R.id.keepSignDay, "field 'keepSignDay'", TextView.class);
        target.recordTotalDay = Utils.findRequiredViewAsType(source, R.id.recordTotalDay, "field 'recordTotalDay'", TextView.class);
        target.signTotalNum = Utils.findRequiredViewAsType(source, R.id.signTotalNum, "field 'signTotalNum'", TextView.class);
        target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
        target.mCalendarLayout = Utils.findRequiredViewAsType(source, R.id.calendarLayout, "field 'mCalendarLayout'", CalendarLayout.class);
        target.recylerView = Utils.findRequiredViewAsType(source, R.id.recylerView, "field 'recylerView'", RecyclerView.class);
        target.nodatetip = Utils.findRequiredViewAsType(source, R.id.nodatetip, "field 'nodatetip'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.topImage = null;
        target.keepSignDay = null;
        target.recordTotalDay = null;
        target.signTotalNum = null;
        target.mCalendarView = null;
        target.mCalendarLayout = null;
        target.recylerView = null;
        target.nodatetip = null;

        // Dropping the reference marks the binding as cleared and lets the fragment be collected.
        this.target = null;
    }
}
