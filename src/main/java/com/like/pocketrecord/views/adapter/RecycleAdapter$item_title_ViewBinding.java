/*
 * Binds a title row holder to its layout: the constructor stores the title text view found under
 * the row's root view, and unbind clears that field and the target.
 */
package com.like.pocketrecord.views.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.like.pocketrecord.R;

public class RecycleAdapter$item_title_ViewBinding<T extends RecycleAdapter.item_title> implements Unbinder {
  protected T target;

  @UiThread
  public RecycleAdapter$item_title_ViewBinding(T target, View source) {
    this.target = target;

    target.textViewtitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'textViewtitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here, because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textViewtitle = null;

    this.target = null;
  }
}
