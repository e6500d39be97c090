/*
 * View binding for ForceUpdateDialog. The constructor looks up the title, message, button and
 * progress bar by id in the given view and stores them in the dialog's fields; a view that is
 * missing or of the wrong type makes the lookup fail. unbind sets those fields and the stored
 * target back to null.
 */
package com.like.pocketrecord.update;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.like.pocketrecord.R;
import com.like.pocketrecord.widgit.NumberProgressBar;

public class ForceUpdateDialog_ViewBinding<T extends ForceUpdateDialog> implements Unbinder {
  protected T target;

  @UiThread
  public ForceUpdateDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'tvTitle'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.dialog_content, "field 'tvMessage'", TextView.class);
    target.butOk = Utils.findRequiredViewAsType(source, R.id.dialog_btn_confirm, "field 'butOk'", Button.class);
    target.forceUpdateProgress = Utils.findRequiredViewAsType(source, R.id.forceUpdateProgress, "field 'forceUpdateProgress'", NumberProgressBar.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A cleared target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvMessage = null;
    target.butOk = null;
    target.forceUpdateProgress = null;

    this.target = null;
  }
}
