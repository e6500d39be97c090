/*
 * Binds the contact screen's views to ContactActivity's fields, routes clicks on six views to its
 * onClick, and undoes all of this in unbind. The constructor looks up each view by id inside
 * source. Utils fails if a view is missing or has the wrong type. The three text views are written
 * into the target, and each view that gets a listener is also kept here so unbind can detach it.
 * unbind may run at most once: a second call finds target null and throws.
 */
package com.like.pocketrecord.views.activity.main.personcenter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.like.pocketrecord.R;

public class ContactActivity_ViewBinding<T extends ContactActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind, so null here means the bindings are
   * already gone.
   */
  protected T target;

  /**
   * Each of these six fields holds a view that got a click listener, so unbind can remove it.
   * mPhone and mQQ are both fields and click sources. tvVersion is only a field, so it has no
   * entry here.
   */
  private View contactNumberView;
  private View contactQqView;
  private View backView;
  private View telephoneView;
  private View worktimeView;
  private View versionUpdateView;

  @UiThread
  public ContactActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_contact_number, "field 'mPhone' and method 'onClick'");
    target.mPhone = Utils.castView(view, R.id.tv_contact_number, "field 'mPhone'", TextView.class);
    contactNumberView = view;
    // DebouncingOnClickListener filters rapid repeat clicks and hands the rest to doClick. doClick
    // passes the clicked view on, so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_contact_qq, "field 'mQQ' and method 'onClick'");
    target.mQQ = Utils.castView(view, R.id.tv_contact_qq, "field 'mQQ'", TextView.class);
    contactQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvVersion only gets a typed lookup; no listener is set on it.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_telephone, "method 'onClick'");
    telephoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_contact_worktime, "method 'onClick'");
    worktimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_version_update, "method 'onClick'");
    versionUpdateView = view;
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
    // Guards against a second unbind, because the view fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPhone = null;
    target.mQQ = null;
    target.tvVersion = null;

    // Each listener is removed before its view reference is dropped, so the views stop calling
    // into the activity after unbind.
    contactNumberView.setOnClickListener(null);
    contactNumberView = null;
    contactQqView.setOnClickListener(null);
    contactQqView = null;
    backView.setOnClickListener(null);
    backView = null;
    telephoneView.setOnClickListener(null);
    telephoneView = null;
    worktimeView.setOnClickListener(null);
    worktimeView = null;
    versionUpdateView.setOnClickListener(null);
    versionUpdateView = null;

    this.target = null;
  }
}
