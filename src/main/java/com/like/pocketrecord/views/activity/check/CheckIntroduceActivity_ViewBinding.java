/*
 * Connects a CheckIntroduceActivity to its inflated layout. The constructor looks up nine views by
 * id and stores them in the activity's fields, then gives six more views a click listener that
 * forwards each click to the activity's onClick. unbind undoes this by nulling those fields,
 * detaching the six listeners and dropping the target, so it must follow the constructor and can
 * succeed only once.
 */
package com.like.pocketrecord.views.activity.check;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.like.pocketrecord.R;

public class CheckIntroduceActivity_ViewBinding<T extends CheckIntroduceActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind; unbind treats null here as a sign that
   * it has already run.
   */
  protected T target;

  /**
   * Holds the first clickable tab so unbind can detach its listener; the other five View fields
   * below do the same for their own ids.
   */
  private View llTab1;

  private View llTab2;

  private View llTab3;

  private View btnNext;

  private View btnSample;

  private View tvCall;

  @UiThread
  public CheckIntroduceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception carrying the quoted description when the id
    // is absent from source, so the layout must contain every id bound here.
    target.mTab1Icon = Utils.findRequiredViewAsType(source, R.id.iv_tab1_icon, "field 'mTab1Icon'", ImageView.class);
    target.mTab1Title = Utils.findRequiredViewAsType(source, R.id.tv_tab1_title, "field 'mTab1Title'", TextView.class);
    target.mTab2Icon = Utils.findRequiredViewAsType(source, R.id.iv_tab2_icon, "field 'mTab2Icon'", ImageView.class);
    target.mTab2Title = Utils.findRequiredViewAsType(source, R.id.tv_tab2_title, "field 'mTab2Title'", TextView.class);
    target.mTab3Icon = Utils.findRequiredViewAsType(source, R.id.iv_tab3_icon, "field 'mTab3Icon'", ImageView.class);
    target.mTab3Title = Utils.findRequiredViewAsType(source, R.id.tv_tab3_title, "field 'mTab3Title'", TextView.class);
    target.mLine = Utils.findRequiredViewAsType(source, R.id.line_tab, "field 'mLine'", ImageView.class);
    target.mDes = Utils.findRequiredViewAsType(source, R.id.check_tab_des, "field 'mDes'", TextView.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.check_tab_icon, "field 'mIcon'", ImageView.class);
    // One local is reused for each clickable view, and each listener captures the final target, so
    // a click always reaches the activity bound at construction.
    View view;
    view = Utils.findRequiredView(source, R.id.ll_tab1, "method 'onClick'");
    llTab1 = view;
    // DebouncingOnClickListener filters rapid repeat taps before calling doClick, which passes the
    // clicked view on so onClick can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tab2, "method 'onClick'");
    llTab2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tab3, "method 'onClick'");
    llTab3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    btnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sample, "method 'onClick'");
    btnSample = view;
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
    // A second unbind throws here instead of touching the fields of a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTab1Icon = null;
    target.mTab1Title = null;
    target.mTab2Icon = null;
    target.mTab2Title = null;
    target.mTab3Icon = null;
    target.mTab3Title = null;
    target.mLine = null;
    target.mDes = null;
    target.mIcon = null;

    // Listeners are detached before the references are dropped, because each listener still holds
    // the activity through target.
    llTab1.setOnClickListener(null);
    llTab1 = null;
    llTab2.setOnClickListener(null);
    llTab2 = null;
    llTab3.setOnClickListener(null);
    llTab3 = null;
    btnNext.setOnClickListener(null);
    btnNext = null;
    btnSample.setOnClickListener(null);
    btnSample = null;
    tvCall.setOnClickListener(null);
    tvCall = null;

    this.target = null;
  }
}
