/*
 * Connects LoginAndRegisterActivity's view fields and its onClick handler to the views under a
 * given layout root. The constructor looks up each view by resource id and stores six of them in
 * the target's fields. It also attaches a debouncing click listener to seven views, and every
 * listener forwards to the same target.onClick, so that method must tell the views apart by id.
 * Each clickable view is kept in a private field so unbind can later detach its listener. unbind
 * must come after the constructor and may run only once.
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

public class LoginAndRegisterActivity_ViewBinding<T extends LoginAndRegisterActivity> implements Unbinder {
  /**
   * The activity whose fields are filled. It is set to null at the end of unbind, which is how a
   * second unbind call is detected.
   */
  protected T target;

  /**
   * Each clickable view is held only so unbind can remove its listener. Each of these fields is
   * written once in the constructor.
   */
  private View view2131689768;

  private View view2131689711;

  private View view2131689757;

  private View view2131689770;

  private View view2131689759;

  private View view2131689712;

  private View view2131689713;

  @UiThread
  public LoginAndRegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class. The quoted text names the field in that error.
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'mPhone'", EditText.class);
    target.tvVC = Utils.findRequiredViewAsType(source, R.id.tv_vc, "field 'tvVC'", TextView.class);
    target.mVC = Utils.findRequiredViewAsType(source, R.id.et_vc, "field 'mVC'", EditText.class);
    View view;
    // btn_get_vc is both stored in a field and made clickable, so the view is looked up once, then
    // cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.btn_get_vc, "field 'btnGetVC' and method 'onClick'");
    target.btnGetVC = Utils.castView(view, R.id.btn_get_vc, "field 'btnGetVC'", TextView.class);
    view2131689768 = view;
    // The debouncing listener drops a repeat click that comes in while an earlier one is still
    // being dispatched, then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_select follows the same pattern: one lookup serves both the mSelect field and its click
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_select, "field 'mSelect' and method 'onClick'");
    target.mSelect = Utils.castView(view, R.id.iv_select, "field 'mSelect'", ImageView.class);
    view2131689711 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining five views are only clickable and get no field in the activity.
    view = Utils.findRequiredView(source, R.id.btn_finish, "method 'onClick'");
    view2131689757 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_has, "method 'onClick'");
    view2131689770 = view;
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
    view = Utils.findRequiredView(source, R.id.tv_agree, "method 'onClick'");
    view2131689712 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement_name, "method 'onClick'");
    view2131689713 = view;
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
    // Guards against a second unbind, because target is cleared only at the very end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Drops the activity's references to the six bound views.
    target.tvPhone = null;
    target.mPhone = null;
    target.tvVC = null;
    target.mVC = null;
    target.btnGetVC = null;
    target.mSelect = null;

    // Each listener is removed before its field is nulled, because the field is the only handle to
    // that view here.
    view2131689768.setOnClickListener(null);
    view2131689768 = null;
    view2131689711.setOnClickListener(null);
    view2131689711 = null;
    view2131689757.setOnClickListener(null);
    view2131689757 = null;
    view2131689770.setOnClickListener(null);
    view2131689770 = null;
    view2131689759.setOnClickListener(null);
    view2131689759 = null;
    view2131689712.setOnClickListener(null);
    view2131689712 = null;
    view2131689713.setOnClickListener(null);
    view2131689713 = null;

    // Clearing target last is what makes a repeated unbind throw.
    this.target = null;
  }
}
