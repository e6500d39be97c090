/*
 * Connects LoanFragment's title text, tab strip and ViewPager fields to the views with ids
 * tv_title, tl_tab and vp_container in the inflated layout. unbind sets all three fields back to
 * null.
 */
package com.like.pocketrecord.views.activity.main.loan;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.like.pocketrecord.R;

public class LoanFragment_ViewBinding<T extends LoanFragment> implements Unbinder {
  protected T target;

  @UiThread
  public LoanFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing or has another view type, so LoanFragment can use
    // these fields without null checks once bound.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tl_tab, "field 'tabLayout'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Once unbound, the target reference is gone, so a repeated call throws instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.tabLayout = null;
    target.viewPager = null;

    this.target = null;
  }
}
