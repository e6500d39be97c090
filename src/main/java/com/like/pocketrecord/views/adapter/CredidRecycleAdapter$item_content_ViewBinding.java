/*
 * Butter Knife view binding for the CredidRecycleAdapter row holder. The constructor looks up the
 * image and text views by id and stores them in the holder's fields. unbind sets those fields to
 * null and may be called only once: a second call throws IllegalStateException.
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

public class CredidRecycleAdapter$item_content_ViewBinding<T extends CredidRecycleAdapter.item_content>
    implements Unbinder
{
  protected T target;

  @UiThread
  public CredidRecycleAdapter$item_content_ViewBinding(T target, View view)
  {
    this.target = target;
    // The lookup throws if the id is missing or has another view type. The quoted field name is
    // used in that error message.
    target.imageViewcontent = Utils.findRequiredViewAsType(view, R.id.iv_contentImage, "field 'imageViewcontent'", ImageView.class);
    target.textViewcontent = Utils.findRequiredViewAsType(view, R.id.tv_content, "field 'textViewcontent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    T target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    target.imageViewcontent = null;
    target.textViewcontent = null;
    this.target = null;
  }
}
