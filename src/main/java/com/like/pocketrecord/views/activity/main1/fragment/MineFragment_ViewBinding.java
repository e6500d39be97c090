/*
 * Connects MineFragment's ten annotated fields to views in its layout and clears them again. The
 * constructor looks up each id in source with a checked cast. unbind nulls every field and
 * releases the target.
 */
package com.like.pocketrecord.views.activity.main1.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.like.pocketrecord.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MineFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException when its id is absent from source, so all ten ids,
    // including profile_image and goPingFen, must exist in frag_mine.
    target.topImage = Utils.findRequiredViewAsType(source, R.id.topImage, "field 'topImage'", ImageView.class);
    // The cast target here is CircleImageView, so the view with the profile_image id must be that
    // type or a subclass of it.
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profileImage'", CircleImageView.class);
    target.phoneNo = Utils.findRequiredViewAsType(source, R.id.phoneNo, "field 'phoneNo'", TextView.class);
    target.myInfoLayout = Utils.findRequiredViewAsType(source, R.id.myInfoLayout, "field 'myInfoLayout'", RelativeLayout.class);
    target.systemMessage = Utils.findRequiredViewAsType(source, R.id.systemMessage, "field 'systemMessage'", RelativeLayout.class);
    target.userCallBack = Utils.findRequiredViewAsType(source, R.id.userCallBack, "field 'userCallBack'", RelativeLayout.class);
    target.goSetting = Utils.findRequiredViewAsType(source, R.id.goSetting, "field 'goSetting'", RelativeLayout.class);
    target.aboutUs = Utils.findRequiredViewAsType(source, R.id.aboutUs, "field 'aboutUs'", RelativeLayout.class);
    target.myRecord = Utils.findRequiredViewAsType(source, R.id.myRecord, "field 'myRecord'", RelativeLayout.class);
    target.goPingFen = Utils.findRequiredViewAsType(source, R.id.goPingFen, "field 'goPingFen'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topImage = null;
    target.profileImage = null;
    target.phoneNo = null;
    target.myInfoLayout = null;
    target.systemMessage = null;
    target.userCallBack = null;
    target.goSetting = null;
    target.aboutUs = null;
    target.myRecord = null;
    target.goPingFen = null;

    // Clearing target lets the fragment be released even while this binding object is still
    // referenced.
    this.target = null;
  }
}
