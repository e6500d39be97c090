/*
 * Butter Knife binding for MyWebView. The constructor looks up the three field views and the two
 * clickable icons by id, and routes clicks on both icons to MyWebView.onClick. unbind clears the
 * fields and removes the listeners, using the icon views kept in backView and finishView.
 */
package com.like.pocketrecord.views.activity.main1;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.like.pocketrecord.R;

public class MyWebView_ViewBinding<T extends MyWebView> implements Unbinder {
  protected T target;

  private View backView;

  private View finishView;

  @UiThread
  public MyWebView_ViewBinding(T target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'progress'", ProgressBar.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    View view;
    // The quoted text names the bound method in the error thrown when the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_finish, "method 'onClick'");
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice fails here, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;
    target.progress = null;
    target.mTitle = null;

    // The icon views are kept only so their listeners can be detached here.
    backView.setOnClickListener(null);
    backView = null;
    finishView.setOnClickListener(null);
    finishView = null;

    this.target = null;
  }
}
