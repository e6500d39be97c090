/*
 * Binds MeFragment's views and clicks. The constructor looks up each required view in source and
 * stores the title, icon, login text and exit view in the fragment's fields. It attaches a click
 * listener to nine views, all of which call the same onViewClicked1, so that method has to tell
 * them apart by the clicked view. The private fields hold the clickable views only so that unbind
 * can detach their listeners. Construction has to happen after the layout with these ids exists,
 * and unbind may be called once; a second call throws.
 */
package com.like.pocketrecord.views.activity.main.personcenter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.like.pocketrecord.R;

public class MeFragment_ViewBinding<T extends MeFragment> implements Unbinder {
  /**
   * Set by the constructor and cleared at the start of unbind; a null value marks the binding as
   * already released.
   */
  protected T target;

  private View iconClick;

  private View loginClick;

  private View btnExitClick;

  private View rlHasSeenClick;

  private View rlBlacklistClick;

  private View rlCreditBlacklistClick;

  private View rlQuestionClick;

  private View rlContactClick;

  private View rlModifyPasswordClick;

  @UiThread
  public MeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The title is only stored in the fragment; it gets no click listener.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    // findRequiredView throws when the id is absent from source, so a layout missing any of these
    // ids cannot be bound. The same view is then cast to ImageView for the field and kept in
    // iconClick for unbind.
    view = Utils.findRequiredView(source, R.id.icon, "field 'icon' and method 'onViewClicked1'");
    target.icon = Utils.castView(view, R.id.icon, "field 'icon'", ImageView.class);
    iconClick = view;
    // DebouncingOnClickListener drops further clicks until it is re-enabled on the main thread, so
    // a fast double tap on any of these views reaches onViewClicked1 once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked1(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login, "field 'tvLogin' and method 'onViewClicked1'");
    target.tvLogin = Utils.castView(view, R.id.login, "field 'tvLogin'", TextView.class);
    loginClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked1(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_exit, "field 'btnExit' and method 'onViewClicked1'");
    // btnExit is stored as a plain View with no cast, so the layout may use any widget type for
    // this id.
    target.btnExit = view;
    btnExitClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked1(p0);
      }
    });
    // The rows from here on are not fields of the fragment; they only receive the shared click
    // handler.
    view = Utils.findRequiredView(source, R.id.rl_has_seen, "method 'onViewClicked1'");
    rlHasSeenClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked1(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_blacklist, "method 'onViewClicked1'");
    rlBlacklistClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked1(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_credit_blacklist, "method 'onViewClicked1'");
    rlCreditBlacklistClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked1(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_question, "method 'onViewClicked1'");
    rlQuestionClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked1(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_contact, "method 'onViewClicked1'");
    rlContactClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked1(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_modify_password, "method 'onViewClicked1'");
    rlModifyPasswordClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked1(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the views are released, so a second unbind stops at the null check
    // above instead of dereferencing the already-null click fields.
    this.target = null;

    target.mTitle = null;
    target.icon = null;
    target.tvLogin = null;
    target.btnExit = null;

    // Each listener is removed before its reference is dropped, so these views no longer call back
    // into the fragment after unbind.
    iconClick.setOnClickListener(null);
    iconClick = null;

    loginClick.setOnClickListener(null);
    loginClick = null;

    btnExitClick.setOnClickListener(null);
    btnExitClick = null;

    rlHasSeenClick.setOnClickListener(null);
    rlHasSeenClick = null;

    rlBlacklistClick.setOnClickListener(null);
    rlBlacklistClick = null;

    rlCreditBlacklistClick.setOnClickListener(null);
    rlCreditBlacklistClick = null;

    rlQuestionClick.setOnClickListener(null);
    rlQuestionClick = null;

    rlContactClick.setOnClickListener(null);
    rlContactClick = null;

    rlModifyPasswordClick.setOnClickListener(null);
    rlModifyPasswordClick = null;
  }
}
