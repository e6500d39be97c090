/*
 * Looks up the phone input and the next button in the dialog's view tree and assigns them to the
 * target's fields. It then sends clicks on the next button, the cancel button and the scroll text
 * to the target's one onClick, which must tell them apart by view id. The three clickable views
 * are kept here so unbind can remove their listeners, and unbind may run only once.
 */
package com.like.pocketrecord.views.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.like.pocketrecord.R;

public class LoginMobileDialog_ViewBinding<T extends LoginMobileDialog> implements Unbinder {
  protected T target;

  private View btnNextView;

  private View cancelView;

  /**
   * The target has no field for the cancel or scroll views, so this class holds them to reach
   * their listeners in unbind.
   */
  private View scrollView;

  @UiThread
  public LoginMobileDialog_ViewBinding(final T target, View source) {
    this.target = target;

    // One local is reused for each clickable view; findRequiredView fails with the quoted
    // description when the id is missing from the layout.
    View view;
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'mPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mNext' and method 'onClick'");
    target.mNext = Utils.castView(view, R.id.btn_next, "field 'mNext'", Button.class);
    btnNextView = view;
    // The debouncing listener filters rapid repeat taps before forwarding them to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_btn_cancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_scroll, "method 'onClick'");
    scrollView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws, so callers must unbind exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhone = null;
    target.mNext = null;

    btnNextView.setOnClickListener(null);
    btnNextView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    scrollView.setOnClickListener(null);
    scrollView = null;
  }
}
