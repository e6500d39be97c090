/*
 * Connects a LoginForgetActivity to its inflated views. The constructor looks up each required
 * view by id, casts it into the activity's field, and gives the eye icon, the send-code button and
 * the finish button a debouncing listener that forwards the click to target.onClick. The three
 * clickable views are also kept here so unbind can detach their listeners. unbind clears every
 * field it set and its own target, and a second call throws IllegalStateException.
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

public class LoginForgetActivity_ViewBinding<T extends LoginForgetActivity> implements Unbinder {
  /**
   * The bound activity. It becomes null once unbind has run, which is how a repeat call is
   * detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this view's listener; the same holds for the next two fields.
   */
  private View viewe2;

  private View viewc35;

  private View viewa2f;

  @UiThread
  public LoginForgetActivity_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error raised when a required view is missing or has
    // the wrong type.
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'mPhone'", EditText.class);
    target.tvPSW = Utils.findRequiredViewAsType(source, R.id.tv_psw, "field 'tvPSW'", TextView.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mPassword'", EditText.class);
    // Fetched uncast first because this view is both a field and a click target.
    view = Utils.findRequiredView(source, R.id.iv_switch_text, "field 'ivSwitchText' and method 'onClick'");
    target.ivSwitchText = Utils.castView(view, R.id.iv_switch_text, "field 'ivSwitchText'", ImageView.class);
    viewe2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvVC = Utils.findRequiredViewAsType(source, R.id.tv_vc, "field 'tvVC'", TextView.class);
    target.mVC = Utils.findRequiredViewAsType(source, R.id.et_vc, "field 'mVC'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_get_vc, "field 'btnGetVC' and method 'onClick'");
    target.btnGetVC = Utils.castView(view, R.id.btn_get_vc, "field 'btnGetVC'", TextView.class);
    viewc35 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The finish button only handles clicks, so no target field is assigned.
    view = Utils.findRequiredView(source, R.id.btn_finish, "method 'onClick'");
    viewa2f = view;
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

    target.tvPhone = null;
    target.mPhone = null;
    target.tvPSW = null;
    target.mPassword = null;
    target.ivSwitchText = null;
    target.tvVC = null;
    target.mVC = null;
    target.btnGetVC = null;

    // Listeners are removed before the references are dropped, so the views stop calling back into
    // the activity.
    viewe2.setOnClickListener(null);
    viewe2 = null;
    viewc35.setOnClickListener(null);
    viewc35 = null;
    viewa2f.setOnClickListener(null);
    viewa2f = null;

    this.target = null;
  }
}
