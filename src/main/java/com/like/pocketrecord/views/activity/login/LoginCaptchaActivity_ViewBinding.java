/*
 * Connects LoginCaptchaActivity's view fields and click handler to the views under a layout root.
 * Six views are looked up by id and stored in the activity. tv_captcha and iv_back get debouncing
 * listeners that both call target.onClick, which switches on the view id. The two clickable views
 * are kept privately so unbind can detach their listeners; unbind clears everything and throws if
 * run a second time.
 */
package com.like.pocketrecord.views.activity.login;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.like.pocketrecord.R;

public class LoginCaptchaActivity_ViewBinding<T extends LoginCaptchaActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove this view's click listener.
   */
  private View view2131689765;

  private View view2131689702;

  @UiThread
  public LoginCaptchaActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view has another type. The
    // quoted text names the field in that error.
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone_tip, "field 'mPhone'", TextView.class);
    target.mCode1 = Utils.findRequiredViewAsType(source, R.id.et_code1, "field 'mCode1'", EditText.class);
    target.mCode2 = Utils.findRequiredViewAsType(source, R.id.et_code2, "field 'mCode2'", EditText.class);
    target.mCode3 = Utils.findRequiredViewAsType(source, R.id.et_code3, "field 'mCode3'", EditText.class);
    target.mCode4 = Utils.findRequiredViewAsType(source, R.id.et_code4, "field 'mCode4'", EditText.class);
    View view;
    // tv_captcha is both the mCaptcha field and a click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.tv_captcha, "field 'mCaptcha' and method 'onClick'");
    target.mCaptcha = Utils.castView(view, R.id.tv_captcha, "field 'mCaptcha'", TextView.class);
    view2131689765 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_back is only clickable and is not stored in the activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view2131689702 = view;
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
    // target is null only after an earlier unbind has finished.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPhone = null;
    target.mCode1 = null;
    target.mCode2 = null;
    target.mCode3 = null;
    target.mCode4 = null;
    target.mCaptcha = null;

    // Each listener is removed before its private field is nulled, because the field is the only
    // handle to the view here.
    view2131689765.setOnClickListener(null);
    view2131689765 = null;
    view2131689702.setOnClickListener(null);
    view2131689702 = null;

    this.target = null;
  }
}
