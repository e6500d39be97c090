/*
 * Connects each view field of a MyInfo instance to the view with the matching id inside source,
 * and nulls those fields again on unbind.
 */
package com.like.pocketrecord.views.activity.main1;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.like.pocketrecord.R;
import com.like.pocketrecord.widgit.TitleBar;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyInfo_ViewBinding<T extends MyInfo> implements Unbinder {
  /**
   * The activity whose fields are filled in; unbind sets it to null.
   */
  protected T target;

  @UiThread
  public MyInfo_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup needs the view to exist with the given type. The quoted field name is used in
    // the error raised when it does not.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profileImage'", CircleImageView.class);
    target.modifyMyImage = Utils.findRequiredViewAsType(source, R.id.modifyMyImage, "field 'modifyMyImage'", RelativeLayout.class);
    target.nickNameEdit = Utils.findRequiredViewAsType(source, R.id.nickNameEdit, "field 'nickNameEdit'", EditText.class);
    target.editMyNickNameLayout = Utils.findRequiredViewAsType(source, R.id.editMyNickNameLayout, "field 'editMyNickNameLayout'", RelativeLayout.class);
    target.modifyGender = Utils.findRequiredViewAsType(source, R.id.modifyGender, "field 'modifyGender'", RelativeLayout.class);
    target.userGender = Utils.findRequiredViewAsType(source, R.id.userGender, "field 'userGender'", TextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
    target.phoneNo = Utils.findRequiredViewAsType(source, R.id.phoneNo, "field 'phoneNo'", TextView.class);
    target.emailNo = Utils.findRequiredViewAsType(source, R.id.emailNo, "field 'emailNo'", EditText.class);
    target.emailLayout = Utils.findRequiredViewAsType(source, R.id.emailLayout, "field 'emailLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields releases the activity's references to its views; any later use of them in
    // MyInfo would fail.
    target.titleBar = null;
    target.profileImage = null;
    target.modifyMyImage = null;
    target.nickNameEdit = null;
    target.editMyNickNameLayout = null;
    target.modifyGender = null;
    target.userGender = null;
    target.rootView = null;
    target.phoneNo = null;
    target.emailNo = null;
    target.emailLayout = null;

    this.target = null;
  }
}
