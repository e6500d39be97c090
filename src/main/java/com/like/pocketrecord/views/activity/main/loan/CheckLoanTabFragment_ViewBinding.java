/*
 * Connects CheckLoanTabFragment's list field to the XRecyclerView with id xrv in the inflated
 * layout, and clears that field again on unbind.
 */
package com.like.pocketrecord.views.activity.main.loan;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.like.pocketrecord.R;

public class CheckLoanTabFragment_ViewBinding<T extends CheckLoanTabFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CheckLoanTabFragment_ViewBinding(T target, View source) {
    this.target = target;

    // This lookup throws if the layout has no xrv view of that type, so a layout change fails at
    // bind time rather than later.
    target.mList = Utils.findRequiredViewAsType(source, R.id.xrv, "field 'mList'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mList = null;

    this.target = null;
  }
}
