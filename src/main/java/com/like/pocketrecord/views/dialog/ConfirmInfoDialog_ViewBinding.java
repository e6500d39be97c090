/*
 * Fills ConfirmInfoDialog's title, name, number and two button fields from the dialog's views, and
 * clears them again in unbind.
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

public class ConfirmInfoDialog_ViewBinding<T extends ConfirmInfoDialog> implements Unbinder {
  protected T target;

  @UiThread
  public ConfirmInfoDialog_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from dialog_confirm_info or the view is not of the
    // expected class.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'tvTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_idcard_name, "field 'tvName'", TextView.class);
    target.tvNo = Utils.findRequiredViewAsType(source, R.id.tv_idcard_no, "field 'tvNo'", TextView.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.dialog_btn_cancel, "field 'btnCancel'", Button.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.dialog_btn_confirm, "field 'btnOk'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvName = null;
    target.tvNo = null;
    target.btnCancel = null;
    target.btnOk = null;

    this.target = null;
  }
}
