/*
 * Connects a LoginMobileActivity to its inflated views. The constructor looks up the phone field,
 * the agreement checkbox and the next button into the activity's fields. The checkbox, next
 * button, back icon, agreement text and agreement name each get a debouncing listener that
 * forwards the click to target.onClick. Those five clickable views are kept here so unbind can
 * detach their listeners, and unbind then clears every field it set and its target. A second
 * unbind throws IllegalStateException.
 */
package com.like.pocketrecord.views.activity.login;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.like.pocketrecord.R;

public class LoginMobileActivity_ViewBinding<T extends LoginMobileActivity> implements Unbinder {
  /**
   * The bound activity; null after unbind, which is how a repeat call is detected.
   */
  protected T target;

  /**
   * These five fields exist only so unbind can remove each view's listener.
   */
  private View viewf8b;

  private View viewf8c;

  private View viewf8f;

  private View viewf8e;

  private View viewf8d;

  @UiThread
  public LoginMobileActivity_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'mPhone'", EditText.class);
    // Fetched uncast first because the checkbox is both a field and a click target; the next
    // button is handled the same way.
    view = Utils.findRequiredView(source, R.id.iv_select, "field 'mSelect' and method 'onClick'");
    target.mSelect = Utils.castView(view, R.id.iv_select, "field 'mSelect'", ImageView.class);
    viewf8b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mNext' and method 'onClick'");
    target.mNext = Utils.castView(view, R.id.btn_next, "field 'mNext'", Button.class);
    viewf8c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back icon, agreement text and agreement name only handle clicks, so no target field is
    // set for them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewf8f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agree, "method 'onClick'");
    viewf8e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement_name, "method 'onClick'");
    viewf8d = view;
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
    // A second call to unbind fails here instead of dereferencing views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPhone = null;
    target.mSelect = null;
    target.mNext = null;

    // Listeners are removed before the references are dropped, so the views stop calling back into
    // the activity.
    viewf8b.setOnClickListener(null);
    viewf8b = null;
    viewf8c.setOnClickListener(null);
    viewf8c = null;
    viewf8f.setOnClickListener(null);
    viewf8f = null;
    viewf8e.setOnClickListener(null);
    viewf8e = null;
    viewf8d.setOnClickListener(null);
    viewf8d = null;

    this.target = null;
  }
}
