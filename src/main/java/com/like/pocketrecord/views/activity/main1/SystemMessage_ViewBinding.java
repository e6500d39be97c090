/*
 * Assigns the activity's title bar, recycler list and empty-text fields from its layout on
 * construction and sets them back to null in unbind. It must be built on the UI thread after the
 * content view exists. The target reference is dropped before the fields, so calling unbind twice
 * throws IllegalStateException.
 */
package com.like.pocketrecord.views.activity.main1;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.like.pocketrecord.R;
import com.like.pocketrecord.widgit.TitleBar;

/**
 * Binds SystemMessage's title bar, list and empty text; each lookup throws if the layout lacks it.
 */
public class SystemMessage_ViewBinding<T extends SystemMessage> implements Unbinder {
  protected T target;

  @UiThread
  public SystemMessage_ViewBinding(T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.rv_message, "field 'mList'", RecyclerView.class);
    target.mEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.mList = null;
    target.mEmpty = null;
  }
}
