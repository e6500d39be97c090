/*
 * Assigns the code image, the four code inputs and the cancel image from the dialog's inflated
 * view to its fields. It fails with the quoted field name when an id is missing or its view has
 * another type. unbind clears the same six fields and can run only once, since a second call finds
 * target null and throws.
 */
package com.like.pocketrecord.views.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.like.pocketrecord.R;

public class VCDialog_ViewBinding<T extends VCDialog> implements Unbinder {
  protected T target;

  @UiThread
  public VCDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.ivCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'ivCode'", ImageView.class);
    target.mCode1 = Utils.findRequiredViewAsType(source, R.id.et_code1, "field 'mCode1'", EditText.class);
    target.mCode2 = Utils.findRequiredViewAsType(source, R.id.et_code2, "field 'mCode2'", EditText.class);
    target.mCode3 = Utils.findRequiredViewAsType(source, R.id.et_code3, "field 'mCode3'", EditText.class);
    target.mCode4 = Utils.findRequiredViewAsType(source, R.id.et_code4, "field 'mCode4'", EditText.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.dialog_btn_cancel, "field 'btnCancel'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets this.target be cleared before the dialog's fields are nulled.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCode = null;
    target.mCode1 = null;
    target.mCode2 = null;
    target.mCode3 = null;
    target.mCode4 = null;
    target.btnCancel = null;
  }
}
