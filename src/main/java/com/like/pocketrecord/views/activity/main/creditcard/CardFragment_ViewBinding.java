/*
 * Looks up three views in the fragment's inflated layout and stores them in the target's fields
 * when constructed; unbind sets those fields back to null and drops the stored target, so a second
 * unbind throws IllegalStateException. The target's fields stay null until this constructor runs
 * on the UI thread with the inflated view.
 */
package com.like.pocketrecord.views.activity.main.creditcard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.like.pocketrecord.R;

/**
 * Binds the title, tab layout and pager of frag_tab_vp by id; each lookup throws if it is missing.
 */
public class CardFragment_ViewBinding<T extends CardFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CardFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The description string only labels the field in the exception thrown when the id is missing
    // or the view has another class.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tl_tab, "field 'tabLayout'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.tabLayout = null;
    target.viewPager = null;

    this.target = null;
  }
}
