/*
 * Stores GlobalOneDialog's title, message and confirm button from its views when bound, and clears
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

public class GlobalOneDialog_ViewBinding<T extends GlobalOneDialog> implements Unbinder {
  protected T target;

  @UiThread
  public GlobalOneDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'tvTitle'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.dialog_content, "field 'tvMessage'", TextView.class);
    target.butOk = Utils.findRequiredViewAsType(source, R.id.dialog_btn_confirm, "field 'butOk'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvMessage = null;
    target.butOk = null;

    this.target = null;
  }
}
