/*
 * Binds FeedBackActivity's submit button and content field from source by id, and throws if either
 * is missing or has another type. unbind clears both fields and throws on a second call because it
 * nulls target first.
 */
package com.like.pocketrecord.views.activity.main.personcenter.setting;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.like.pocketrecord.R;

public class FeedBackActivity_ViewBinding<T extends FeedBackActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FeedBackActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.buttonSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'buttonSubmit'", Button.class);
    target.editTextContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'editTextContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonSubmit = null;
    target.editTextContent = null;
  }
}
