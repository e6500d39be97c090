/*
 * Binds BlacklistActivity's title text view and XRecyclerView to its fields. Debounced clicks on
 * the back button go to its onClick, and that button is kept so unbind can remove the listener.
 * unbind clears both fields and the activity reference, and throws if the bindings were already
 * cleared.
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

public class BlacklistActivity_ViewBinding<T extends BlacklistActivity> implements Unbinder {
  protected T target;

  private View view2131689702;

  @UiThread
  public BlacklistActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    // Each required lookup throws when the id is missing or the view is of another class.
    target.mList = Utils.findRequiredViewAsType(source, R.id.xrv, "field 'mList'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view2131689702 = view;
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

    view2131689702.setOnClickListener(null);
    view2131689702 = null;

    this.target = null;
  }
}
