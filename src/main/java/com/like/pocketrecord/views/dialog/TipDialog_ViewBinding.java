/*
 * Assigns the title, message and confirm button from the inflated layout to the TipDialog's
 * fields. It fails with the quoted field name if any id is absent or has the wrong view type.
 * unbind nulls the same fields and throws if called a second time.
 */
package com.like.pocketrecord.views.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.like.pocketrecord.R;

public class TipDialog_ViewBinding<T extends TipDialog> implements Unbinder {
  protected T target;

  @UiThread
  public TipDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'tvTitle'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.dialog_content, "field 'tvMessage'", TextView.class);
    target.butOk = Utils.findRequiredViewAsType(source, R.id.dialog_btn_confirm, "field 'butOk'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the null check.
    this.target = null;

    target.tvTitle = null;
    target.tvMessage = null;
    target.butOk = null;
  }
}
