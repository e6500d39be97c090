/*
 * Binds AddEssay's seven views by id into its fields: the title bar, the cancel and save buttons,
 * three date labels and the text editor. It throws if any id is missing or a view has another
 * type. No listeners are set here, since AddEssay attaches its own in initView, so unbind only
 * nulls the fields.
 */
package com.like.pocketrecord.views.activity.main1;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.like.pocketrecord.R;
import com.like.pocketrecord.widgit.TitleBar;

public class AddEssay_ViewBinding<T extends AddEssay> implements Unbinder {
  protected T target;

  @UiThread
  public AddEssay_ViewBinding(T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.cancelIt = Utils.findRequiredViewAsType(source, R.id.cancelIt, "field 'cancelIt'", TextView.class);
    target.saveIt = Utils.findRequiredViewAsType(source, R.id.saveIt, "field 'saveIt'", TextView.class);
    target.todayDate = Utils.findRequiredViewAsType(source, R.id.todayDate, "field 'todayDate'", TextView.class);
    target.todayWeekAndTime = Utils.findRequiredViewAsType(source, R.id.todayWeekAndTime, "field 'todayWeekAndTime'", TextView.class);
    target.fullDate = Utils.findRequiredViewAsType(source, R.id.fullDate, "field 'fullDate'", TextView.class);
    target.contentEdit = Utils.findRequiredViewAsType(source, R.id.contentEdit, "field 'contentEdit'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind throws at the check above instead of
    // running again.
    this.target = null;

    target.titleBar = null;
    target.cancelIt = null;
    target.saveIt = null;
    target.todayDate = null;
    target.todayWeekAndTime = null;
    target.fullDate = null;
    target.contentEdit = null;
  }
}
