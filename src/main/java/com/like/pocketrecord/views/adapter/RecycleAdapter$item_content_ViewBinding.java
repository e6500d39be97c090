/*
 * Binds a content row holder to its layout: the constructor finds the image and text views under
 * the row's root view and stores them in the holder, and unbind clears them again.
 */
package com.like.pocketrecord.views.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.like.pocketrecord.R;

public class RecycleAdapter$item_content_ViewBinding<T extends RecycleAdapter.item_content> implements Unbinder {
  protected T target;

  @UiThread
  public RecycleAdapter$item_content_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the item_content
    // layout must contain both views.
    target.imageViewcontent = Utils.findRequiredViewAsType(source, R.id.iv_contentImage, "field 'imageViewcontent'", ImageView.class);
    target.textViewcontent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'textViewcontent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so a binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageViewcontent = null;
    target.textViewcontent = null;

    this.target = null;
  }
}
