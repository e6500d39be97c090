/*
 * Binds the ProductDetailActivity layout. The constructor finds seven required views and stores
 * them in the activity's fields. It then attaches debounced listeners to the left and right
 * buttons, and both call the activity's onClick, which switches on the view id. The button views
 * are kept so unbind can remove those listeners. unbind nulls the fields and drops the activity,
 * and throws if it is called a second time.
 */
package com.like.pocketrecord.views.activity.main.loan;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.like.pocketrecord.R;

public class ProductDetailActivity_ViewBinding<T extends ProductDetailActivity> implements Unbinder {
  protected T target;

  private View view2131689795;

  private View view2131689796;

  @UiThread
  public ProductDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // mIcon is looked up as a plain ImageView here; a missing id or a view of another class makes
    // the lookup throw.
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.product_icon, "field 'mIcon'", ImageView.class);
    target.mSubtitle = Utils.findRequiredViewAsType(source, R.id.product_subtitle, "field 'mSubtitle'", TextView.class);
    target.mHotValue = Utils.findRequiredViewAsType(source, R.id.product_hotValue, "field 'mHotValue'", TextView.class);
    target.mQuota = Utils.findRequiredViewAsType(source, R.id.product_quota, "field 'mQuota'", TextView.class);
    target.mCycle = Utils.findRequiredViewAsType(source, R.id.product_cycle, "field 'mCycle'", TextView.class);
    target.mAccrual = Utils.findRequiredViewAsType(source, R.id.product_accrual, "field 'mAccrual'", TextView.class);
    target.mCondition = Utils.findRequiredViewAsType(source, R.id.product_applyCondition, "field 'mCondition'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_left, "method 'onClick'");
    view2131689795 = view;
    // The debouncing wrapper ignores further clicks until it re-enables itself on the next
    // main-thread pass.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right, "method 'onClick'");
    view2131689796 = view;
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

    target.mIcon = null;
    target.mSubtitle = null;
    target.mHotValue = null;
    target.mQuota = null;
    target.mCycle = null;
    target.mAccrual = null;
    target.mCondition = null;

    // Detaching the listeners stops the button views from keeping the activity reachable through
    // the anonymous listener classes.
    view2131689795.setOnClickListener(null);
    view2131689795 = null;
    view2131689796.setOnClickListener(null);
    view2131689796 = null;

    this.target = null;
  }
}
