/*
 * Connects GoSetting's seven annotated view fields to the views inside a source view and later
 * clears them. The constructor fills each field by id and type. unbind drops every reference and
 * the target, so the activity stops holding its views.
 */
package com.like.pocketrecord.views.activity.main1;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.like.pocketrecord.R;
import com.like.pocketrecord.widgit.TitleBar;
import com.mingle.widget.LoadingView;

public class GoSetting_ViewBinding<T extends GoSetting> implements Unbinder {
  protected T target;

  @UiThread
  public GoSetting_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception that includes the quoted field description when
    // the id is missing or the view has another class, so a layout mismatch fails at bind time.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.clearCache = Utils.findRequiredViewAsType(source, R.id.clearCache, "field 'clearCache'", RelativeLayout.class);
    target.cacheNum = Utils.findRequiredViewAsType(source, R.id.cacheNum, "field 'cacheNum'", TextView.class);
    target.loadView = Utils.findRequiredViewAsType(source, R.id.loadView, "field 'loadView'", LoadingView.class);
    target.updateVersion = Utils.findRequiredViewAsType(source, R.id.updateVersion, "field 'updateVersion'", RelativeLayout.class);
    target.exitLogin = Utils.findRequiredViewAsType(source, R.id.exitLogin, "field 'exitLogin'", ImageView.class);
    target.versionName = Utils.findRequiredViewAsType(source, R.id.versionName, "field 'versionName'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.clearCache = null;
    target.cacheNum = null;
    target.loadView = null;
    target.updateVersion = null;
    target.exitLogin = null;
    target.versionName = null;

    this.target = null;
  }
}
