/*
 * Binds the product-detail layout to a ProductDetail2Activity. The constructor looks up nine
 * required views and assigns them to the activity's fields. It then attaches debounced click
 * listeners to the confirm and back buttons, and both listeners call the activity's single
 * onClick. The two button views are kept in fields so unbind can detach their listeners later.
 * unbind may run only once; after it the activity's view fields are null and the binding no longer
 * holds the activity.
 */
package com.like.pocketrecord.views.activity.main.loan;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.like.pocketrecord.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class ProductDetail2Activity_ViewBinding<T extends ProductDetail2Activity> implements Unbinder {
  protected T target;

  private View view2131689803;

  private View view2131689702;

  @UiThread
  public ProductDetail2Activity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is not of the requested class; the quoted
    // text only names the field in that error message.
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.product_icon, "field 'mIcon'", RoundedImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'mName'", TextView.class);
    target.mSubtitle = Utils.findRequiredViewAsType(source, R.id.product_subtitle, "field 'mSubtitle'", TextView.class);
    target.mQuota = Utils.findRequiredViewAsType(source, R.id.product_quota, "field 'mQuota'", TextView.class);
    target.mAccrual = Utils.findRequiredViewAsType(source, R.id.product_accrual, "field 'mAccrual'", TextView.class);
    target.mCycle = Utils.findRequiredViewAsType(source, R.id.product_cycle, "field 'mCycle'", TextView.class);
    target.mHotValue = Utils.findRequiredViewAsType(source, R.id.product_hotValue, "field 'mHotValue'", TextView.class);
    target.mCondition = Utils.findRequiredViewAsType(source, R.id.product_applyCondition, "field 'mCondition'", TextView.class);
    target.mMaterial = Utils.findRequiredViewAsType(source, R.id.product_applyMaterial, "field 'mMaterial'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    view2131689803 = view;
    // Both listeners forward to the same onClick, so the activity tells the buttons apart by view
    // id. The debouncing wrapper ignores further clicks until it re-enables itself on the next
    // main-thread pass.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    // A second call finds target null and throws, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIcon = null;
    target.mName = null;
    target.mSubtitle = null;
    target.mQuota = null;
    target.mAccrual = null;
    target.mCycle = null;
    target.mHotValue = null;
    target.mCondition = null;
    target.mMaterial = null;

    // Clearing the listeners removes the views' references to the anonymous listener classes,
    // which hold the activity.
    view2131689803.setOnClickListener(null);
    view2131689803 = null;
    view2131689702.setOnClickListener(null);
    view2131689702 = null;

    this.target = null;
  }
}
