/*
 * Binds StrategyActivity's back button. The constructor finds iv_back in source and routes its
 * debounced clicks to the activity's onClick. unbind removes that listener and throws if it is
 * called a second time.
 */
package com.like.pocketrecord.views.activity.main.personcenter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.like.pocketrecord.R;

public class StrategyActivity_ViewBinding<T extends StrategyActivity> implements Unbinder {
  protected T target;

  private View ivBackClick;

  @UiThread
  public StrategyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target here turns any later unbind into the exception above.
    this.target = null;

    // Removing the listener stops later clicks from reaching the released activity.
    ivBackClick.setOnClickListener(null);
    ivBackClick = null;
  }
}
