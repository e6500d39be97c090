/*
 * Wires MainActivity's view fields and tab clicks to the views under a given root view. The
 * constructor looks up each id and stores the view in the target's field. For the four tab
 * containers it also installs a listener that forwards to target.onClick. unbind reverses this by
 * nulling those fields, detaching the four listeners and dropping the target, and it can run only
 * once.
 */
package com.like.pocketrecord.views.activity.main;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.like.pocketrecord.R;

/**
 * The four clickable views are kept here so that unbind can still remove their listeners after the
 * target's fields are cleared.
 */
public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  private View rlTab1ClickView;

  private View rlTab2ClickView;

  private View rlTab3ClickView;

  private View rlTabHomeClickView;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView and its typed variants throw when the id is missing or the view has the
    // wrong type, and the quoted description names the field in that error.
    target.content = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'content'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_tab1, "field 'rlTab1' and method 'onClick'");
    target.rlTab1 = Utils.castView(view, R.id.rl_tab1, "field 'rlTab1'", RelativeLayout.class);
    rlTab1ClickView = view;
    // DebouncingOnClickListener drops further clicks on any bound view until the current click's
    // main-thread pass ends, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ivTab1 = Utils.findRequiredViewAsType(source, R.id.iv_tab1, "field 'ivTab1'", ImageView.class);
    target.tvTab1 = Utils.findRequiredViewAsType(source, R.id.tv_tab1, "field 'tvTab1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_tab2, "field 'rlTab2' and method 'onClick'");
    target.rlTab2 = Utils.castView(view, R.id.rl_tab2, "field 'rlTab2'", RelativeLayout.class);
    rlTab2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ivTab2 = Utils.findRequiredViewAsType(source, R.id.iv_tab2, "field 'ivTab2'", ImageView.class);
    target.tvTab2 = Utils.findRequiredViewAsType(source, R.id.tv_tab2, "field 'tvTab2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_tab3, "field 'rlTab3' and method 'onClick'");
    target.rlTab3 = Utils.castView(view, R.id.rl_tab3, "field 'rlTab3'", RelativeLayout.class);
    rlTab3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ivTab3 = Utils.findRequiredViewAsType(source, R.id.iv_tab3, "field 'ivTab3'", ImageView.class);
    target.tvTab3 = Utils.findRequiredViewAsType(source, R.id.tv_tab3, "field 'tvTab3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_tab_home, "field 'rlTabHome' and method 'onClick'");
    target.rlTabHome = Utils.castView(view, R.id.rl_tab_home, "field 'rlTabHome'", RelativeLayout.class);
    rlTabHomeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ivTabHome = Utils.findRequiredViewAsType(source, R.id.iv_tab_home, "field 'ivTabHome'", ImageView.class);
    target.tvTabHome = Utils.findRequiredViewAsType(source, R.id.tv_tab_home, "field 'tvTabHome'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of touching fields that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.content = null;
    target.rlTab1 = null;
    target.ivTab1 = null;
    target.tvTab1 = null;
    target.rlTab2 = null;
    target.ivTab2 = null;
    target.tvTab2 = null;
    target.rlTab3 = null;
    target.ivTab3 = null;
    target.tvTab3 = null;
    target.rlTabHome = null;
    target.ivTabHome = null;
    target.tvTabHome = null;

    // The listeners are removed so the views no longer hold the anonymous listeners, which
    // reference the activity through target.
    rlTab1ClickView.setOnClickListener(null);
    rlTab1ClickView = null;
    rlTab2ClickView.setOnClickListener(null);
    rlTab2ClickView = null;
    rlTab3ClickView.setOnClickListener(null);
    rlTab3ClickView = null;
    rlTabHomeClickView.setOnClickListener(null);
    rlTabHomeClickView = null;

    this.target = null;
  }
}
