/*
 * Binds the views of AddRecord's layout to its annotated fields and clears them again. The
 * constructor finds each view in the given root by id and casts it to the field's type, and it
 * fails if a view is absent or has the wrong type. unbind nulls every field and may be called only
 * once.
 */
package com.like.pocketrecord.views.activity.main1;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.like.pocketrecord.R;
import com.like.pocketrecord.widgit.TitleBar;

public class AddRecord_ViewBinding<T extends AddRecord> implements Unbinder {
  /**
   * Non-null from construction until unbind; it also serves as the marker that the bindings are
   * still live.
   */
  protected T target;

  @UiThread public AddRecord_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name appears only in the error raised when the id is missing from the
    // layout or the view has another type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tvYearMonth = Utils.findRequiredViewAsType(source, R.id.tv_year_month, "field 'tvYearMonth'", TextView.class);
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
    target.mCalendarLayout = Utils.findRequiredViewAsType(source, R.id.calendarLayout, "field 'mCalendarLayout'", CalendarLayout.class);
    target.tvMarkContent = Utils.findRequiredViewAsType(source, R.id.tv_mark_content, "field 'tvMarkContent'", EditText.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", EditText.class);
    target.saveIt = Utils.findRequiredViewAsType(source, R.id.saveIt, "field 'saveIt'", ImageView.class);
  }

  @Override @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.tvYearMonth = null;
    target.mCalendarView = null;
    target.mCalendarLayout = null;
    target.tvMarkContent = null;
    target.tvDate = null;
    target.tvTime = null;
    target.saveIt = null;

    this.target = null;
  }
}
