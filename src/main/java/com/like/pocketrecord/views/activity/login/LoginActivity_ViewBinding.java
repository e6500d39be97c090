/*
 * Connects LoginActivity's bound fields and its onClick method to the views under a source view.
 * The constructor looks up each id, assigns the five fields and sets a DebouncingOnClickListener
 * forwarding to onClick on five clickable views, keeping each clicked view in its own field.
 * unbind reverses this by nulling the activity's fields and clearing every listener, and it works
 * only once per instance.
 */
package com.like.pocketrecord.views.activity.login;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.like.pocketrecord.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  private View view2131689755;

  private View view2131689756;

  private View view2131689757;

  private View view2131689758;

  private View view2131689759;

  /**
   * Each findRequired lookup throws if its id is absent or of the wrong type; the description
   * string names the field or method in that error.
   */
  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'mPhone'", EditText.class);
    target.tvPSW = Utils.findRequiredViewAsType(source, R.id.tv_psw, "field 'tvPSW'", TextView.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mPassword'", EditText.class);
    // iv_switch_text is both a bound field and a click target, so it is looked up as a plain View
    // first and then cast for the field.
    view = Utils.findRequiredView(source, R.id.iv_switch_text, "field 'ivSwitchText' and method 'onClick'");
    target.ivSwitchText = Utils.castView(view, R.id.iv_switch_text, "field 'ivSwitchText'", ImageView.class);
    // Kept so that unbind can remove this listener later.
    view2131689755 = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_forget, "method 'onClick'");
    view2131689756 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_finish, "method 'onClick'");
    view2131689757 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'onClick'");
    view2131689758 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_stroll, "method 'onClick'");
    view2131689759 = view;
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
    // After the first unbind target is null, so a second call throws instead of touching cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvPhone = null;
    target.mPhone = null;
    target.tvPSW = null;
    target.mPassword = null;
    target.ivSwitchText = null;

    // Each listener captures target, so clearing them releases the activity's reference from the
    // views.
    view2131689755.setOnClickListener(null);
    view2131689755 = null;
    view2131689756.setOnClickListener(null);
    view2131689756 = null;
    view2131689757.setOnClickListener(null);
    view2131689757 = null;
    view2131689758.setOnClickListener(null);
    view2131689758 = null;
    view2131689759.setOnClickListener(null);
    view2131689759 = null;

    this.target = null;
  }
}
