/*
 * Binds GoLogin's six annotated view fields from the given root view and clears them again on
 * unbind. Each lookup fails if its id is missing or the view has a different type, and unbind
 * throws if it is called again after the target has been cleared.
 */
package com.like.pocketrecord.views.activity.main1;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.like.pocketrecord.R;
import com.like.pocketrecord.widgit.TitleBar;

public class GoLogin_ViewBinding<T extends GoLogin> implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the bindings as already
   * released.
   */
  protected T target;

  @UiThread public GoLogin_ViewBinding(T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.phoneNo = Utils.findRequiredViewAsType(source, R.id.phoneNo, "field 'phoneNo'", EditText.class);
    target.verfyCode = Utils.findRequiredViewAsType(source, R.id.verfyCode, "field 'verfyCode'", EditText.class);
    target.timeCountDown = Utils.findRequiredViewAsType(source, R.id.timeCountDown, "field 'timeCountDown'", TextView.class);
    target.agreeIt = Utils.findRequiredViewAsType(source, R.id.agreeIt, "field 'agreeIt'", CheckBox.class);
    target.submitAndLogin = Utils.findRequiredViewAsType(source, R.id.submitAndLogin, "field 'submitAndLogin'", Button.class);
  }

  @Override @CallSuper
  public void unbind() {
    T target = this.target;
    // This check makes unbind one-shot, so all six fields are nulled only on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.phoneNo = null;
    target.verfyCode = null;
    target.timeCountDown = null;
    target.agreeIt = null;
    target.submitAndLogin = null;

    this.target = null;
  }
}
