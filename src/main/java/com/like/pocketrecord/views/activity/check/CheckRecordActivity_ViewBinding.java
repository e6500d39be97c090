/*
 * Connects a CheckRecordActivity to its layout. The list and its title view go into the activity's
 * fields, and the back and call views get click listeners that forward to the activity's onClick.
 * unbind clears all of this and can succeed only once.
 */
package com.like.pocketrecord.views.activity.check;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.like.pocketrecord.R;

public class CheckRecordActivity_ViewBinding<T extends CheckRecordActivity> implements Unbinder {
  protected T target;

  private View ivBack;

  private View tvCall;

  @UiThread
  public CheckRecordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // mListTitle is bound as a plain View, so no type check is made; mList must be an
    // XRecyclerView or the lookup fails.
    target.mListTitle = Utils.findRequiredView(source, R.id.ll_list_title, "field 'mListTitle'");
    target.mList = Utils.findRequiredViewAsType(source, R.id.xrv, "field 'mList'", XRecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_call, "method 'onClick'");
    tvCall = view;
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
    // target is null after a first unbind, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListTitle = null;
    target.mList = null;

    ivBack.setOnClickListener(null);
    ivBack = null;
    tvCall.setOnClickListener(null);
    tvCall = null;

    this.target = null;
  }
}
