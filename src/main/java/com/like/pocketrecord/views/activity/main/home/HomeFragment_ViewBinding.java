/*
 * Looks up the four views HomeFragment needs, failing if any is missing or has the wrong type, and
 * routes ll_more clicks through a debouncing listener to the fragment's onClick. unbind nulls
 * those fields, removes the listener and can run only once.
 */
package com.like.pocketrecord.views.activity.main.home;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.like.pocketrecord.R;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener set on ll_more.
   */
  private View view2131689995;

  @UiThread
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.rvLoan = Utils.findRequiredViewAsType(source, R.id.rv_loan, "field 'rvLoan'", RecyclerView.class);
    target.tvRecommendTitle = Utils.findRequiredViewAsType(source, R.id.tv_recommend_title, "field 'tvRecommendTitle'", TextView.class);
    target.rvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rvRecommend'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_more, "method 'onClick'");
    view2131689995 = view;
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
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBanner = null;
    target.rvLoan = null;
    target.tvRecommendTitle = null;
    target.rvRecommend = null;

    view2131689995.setOnClickListener(null);
    view2131689995 = null;

    this.target = null;
  }
}
