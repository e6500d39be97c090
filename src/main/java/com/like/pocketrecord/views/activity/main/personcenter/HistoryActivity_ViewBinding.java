/*
 * Binds HistoryActivity's title and list fields by id and sends back-icon clicks to its onClick.
 * unbind clears both fields and detaches the listener, and it throws if it is called a second
 * time.
 */
package com.like.pocketrecord.views.activity.main.personcenter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.like.pocketrecord.R;

public class HistoryActivity_ViewBinding<T extends HistoryActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View backView;

  @UiThread
  public HistoryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.xrv, "field 'mList'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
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

    target.mTitle = null;
    target.mList = null;

    // The listener is removed before the reference is dropped, so the view no longer calls into
    // the activity.
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
