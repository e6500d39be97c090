/*
 * Binds AboutUs's title bar and description text view by id, and throws if either is missing or
 * has another type. unbind clears both fields and throws on a second call.
 */
package com.like.pocketrecord.views.activity.main1;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.like.pocketrecord.R;
import com.like.pocketrecord.widgit.TitleBar;

public class AboutUs_ViewBinding<T extends AboutUs> implements Unbinder {
  protected T target;

  @UiThread
  public AboutUs_ViewBinding(T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.aboutUsText = Utils.findRequiredViewAsType(source, R.id.aboutUsText, "field 'aboutUsText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what turns a repeated unbind into the exception above.
    this.target = null;

    target.titleBar = null;
    target.aboutUsText = null;
  }
}
