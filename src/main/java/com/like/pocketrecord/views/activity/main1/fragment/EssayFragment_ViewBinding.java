/*
 * Connects EssayFragment's annotated fields to the views in its inflated layout and clears them
 * again. The constructor looks up each id in source and casts the view to the field's type. unbind
 * sets every field back to null and drops the target.
 */
package com.like.pocketrecord.views.activity.main1.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.like.pocketrecord.R;
import com.like.pocketrecord.widgit.TitleBar;

public class EssayFragment_ViewBinding<T extends EssayFragment> implements Unbinder {
  protected T target;

  @UiThread
  public EssayFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws IllegalStateException when the id is missing from
    // source, so each of these nine ids must exist in the layout.
    target.topImage = Utils.findRequiredViewAsType(source, R.id.topImage, "field 'topImage'", ImageView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.todayDate = Utils.findRequiredViewAsType(source, R.id.todayDate, "field 'todayDate'", TextView.class);
    target.todayWeek = Utils.findRequiredViewAsType(source, R.id.todayWeek, "field 'todayWeek'", TextView.class);
    target.currentTime = Utils.findRequiredViewAsType(source, R.id.currentTime, "field 'currentTime'", TextView.class);
    target.dateAndWeek = Utils.findRequiredViewAsType(source, R.id.dateAndWeek, "field 'dateAndWeek'", TextView.class);
    target.addEssay = Utils.findRequiredViewAsType(source, R.id.addEssay, "field 'addEssay'", ImageView.class);
    target.recylerView = Utils.findRequiredViewAsType(source, R.id.recylerView, "field 'recylerView'", RecyclerView.class);
    target.nodatetip = Utils.findRequiredViewAsType(source, R.id.nodatetip, "field 'nodatetip'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topImage = null;
    target.titleBar = null;
    target.todayDate = null;
    target.todayWeek = null;
    target.currentTime = null;
    target.dateAndWeek = null;
    target.addEssay = null;
    target.recylerView = null;
    target.nodatetip = null;

    // Clearing the reference keeps this binding from holding the fragment after unbinding.
    this.target = null;
  }
}
