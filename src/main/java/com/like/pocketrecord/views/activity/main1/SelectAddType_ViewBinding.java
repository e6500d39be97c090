/*
 * Fills the activity's title bar field and eight row fields from its layout at construction and
 * nulls them in unbind. It must be built on the UI thread once the content view is set, because
 * each lookup searches the given source view. The target reference is cleared before the fields,
 * so a second unbind throws before touching any field.
 */
package com.like.pocketrecord.views.activity.main1;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.like.pocketrecord.R;
import com.like.pocketrecord.widgit.TitleBar;

/**
 * Binds SelectAddType's title bar and its eight category rows; each lookup throws if the layout
 * lacks the id or holds another type. The rows' clicks are set by SelectAddType itself.
 */
public class SelectAddType_ViewBinding<T extends SelectAddType> implements Unbinder {
  protected T target;

  @UiThread
  public SelectAddType_ViewBinding(T target, View source) {
    this.target = target;

    // Each description string only labels the field in the exception thrown when the id is missing
    // or the view's class differs.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.typeWork = Utils.findRequiredViewAsType(source, R.id.typeWork, "field 'typeWork'", RelativeLayout.class);
    target.typeStudy = Utils.findRequiredViewAsType(source, R.id.typeStudy, "field 'typeStudy'", RelativeLayout.class);
    target.typeEat = Utils.findRequiredViewAsType(source, R.id.typeEat, "field 'typeEat'", RelativeLayout.class);
    target.typeSleep = Utils.findRequiredViewAsType(source, R.id.typeSleep, "field 'typeSleep'", RelativeLayout.class);
    target.typeSport = Utils.findRequiredViewAsType(source, R.id.typeSport, "field 'typeSport'", RelativeLayout.class);
    target.typePlay = Utils.findRequiredViewAsType(source, R.id.typePlay, "field 'typePlay'", RelativeLayout.class);
    target.typeTravel = Utils.findRequiredViewAsType(source, R.id.typeTravel, "field 'typeTravel'", RelativeLayout.class);
    target.typeOther = Utils.findRequiredViewAsType(source, R.id.typeOther, "field 'typeOther'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because the target is cleared first, a repeated unbind fails at the null check instead of
    // nulling the fields again.
    this.target = null;

    target.titleBar = null;
    target.typeWork = null;
    target.typeStudy = null;
    target.typeEat = null;
    target.typeSleep = null;
    target.typeSport = null;
    target.typePlay = null;
    target.typeTravel = null;
    target.typeOther = null;
  }
}
