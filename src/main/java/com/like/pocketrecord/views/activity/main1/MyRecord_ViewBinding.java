/*
 * Butter Knife binding for MyRecord. The constructor finds each annotated view by id in the given
 * root and writes it into the activity's fields, and unbind clears those fields again. It is built
 * when ButterKnife.bind runs, so the layout must already be set.
 */
package com.like.pocketrecord.views.activity.main1;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.like.pocketrecord.R;
import com.like.pocketrecord.widgit.TitleBar;

public class MyRecord_ViewBinding<T extends MyRecord> implements Unbinder {
  protected T target;

  @UiThread
  public MyRecord_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // field name goes into that error message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
    target.mCalendarLayout = Utils.findRequiredViewAsType(source, R.id.calendarLayout, "field 'mCalendarLayout'", CalendarLayout.class);
    target.tvYearMonth = Utils.findRequiredViewAsType(source, R.id.tv_year_month, "field 'tvYearMonth'", TextView.class);
    target.topImage = Utils.findRequiredViewAsType(source, R.id.topImage, "field 'topImage'", ImageView.class);
    target.recylerView = Utils.findRequiredViewAsType(source, R.id.recylerView, "field 'recylerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.mCalendarView = null;
    target.mCalendarLayout = null;
    target.tvYearMonth = null;
    target.topImage = null;
    target.recylerView = null;

    this.target = null;
  }
}
