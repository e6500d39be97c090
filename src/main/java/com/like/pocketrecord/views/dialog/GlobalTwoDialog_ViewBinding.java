/*
 * Fills GlobalTwoDialog's title, message and two button fields from the dialog's views, and clears
 * them in unbind.
 */
package com.like.pocketrecord.views.dialog;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.like.pocketrecord.R;

public class GlobalTwoDialog_ViewBinding<T extends GlobalTwoDialog> implements Unbinder {
  protected T target;

  @UiThread
  public GlobalTwoDialog_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if dialog_global_two lacks the id or holds a view of another class.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'tvTitle'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.dialog_content, "field 'tvMessage'", TextView.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.dialog_btn_cancel, "field 'btnCancel'", Button.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.dialog_btn_confirm, "field 'btnConfirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvMessage = null;
    target.btnCancel = null;
    target.btnConfirm = null;

    this.target = null;
  }
}
