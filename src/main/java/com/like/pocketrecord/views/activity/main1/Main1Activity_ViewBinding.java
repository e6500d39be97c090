/*
 * Connects Main1Activity's bottom bar field to the view with id bottomBar, failing at bind time if
 * that view is absent or not a BottomBar. unbind clears the field once and throws on a second
 * call.
 */
package com.like.pocketrecord.views.activity.main1;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.like.pocketrecord.R;
import com.roughike.bottombar.BottomBar;

public class Main1Activity_ViewBinding<T extends Main1Activity> implements Unbinder {
  protected T target;

  @UiThread
  public Main1Activity_ViewBinding(T target, View source) {
    this.target = target;

    target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.bottomBar, "field 'mBottomBar'", BottomBar.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBottomBar = null;

    this.target = null;
  }
}
