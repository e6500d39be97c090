/*
 * Wires CheckDialog's two image views to its onClick method. The constructor finds each view by id
 * and gives it a click listener that forwards to target.onClick, where the view id decides which
 * action runs. The views are kept so that unbind can remove those listeners before clearing the
 * target.
 */
package com.like.pocketrecord.views.dialog;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.like.pocketrecord.R;

public class CheckDialog_ViewBinding<T extends CheckDialog> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can detach the listener it set on this view.
   */
  private View view2131689910;

  private View view2131689911;

  @UiThread
  public CheckDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_check, "method 'onClick'");
    view2131689910 = view;
    // DebouncingOnClickListener ignores a further click that arrives before the previous one has
    // been handled, so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cancle, "method 'onClick'");
    view2131689911 = view;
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

    // Removing the listeners drops their references to the dialog, so a leftover view no longer
    // holds it.
    view2131689910.setOnClickListener(null);
    view2131689910 = null;
    view2131689911.setOnClickListener(null);
    view2131689911 = null;

    this.target = null;
  }
}
