/*
 * A dialog fragment with a confirm image and a cancel image, built on GravityDialogFragment
 * through its animation, outside-touch and view-creation hooks. Confirm closes the dialog and
 * opens CheckIntroduceActivity, and cancel only closes it.
 */
package com.like.pocketrecord.views.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.like.pocketrecord.R;
import com.like.pocketrecord.views.activity.check.CheckIntroduceActivity;
import com.like.pocketrecord.views.dialog.util.GravityDialogFragment;

public class CheckDialog extends GravityDialogFragment {

  public static CheckDialog create() {
    return new CheckDialog();
  }

  @Override protected int getAnimationStyle() {
    return R.style.AppStyle_Animation_Vertical;
  }

  /**
   * Returning false means a tap outside the dialog does not close it; only the two buttons do.
   */
  @Override protected boolean getCanceledOnTouchOutside() {
    return false;
  }

  @Override protected View createDialogView(Bundle savedInstanceState) {
    View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_check, null, false);
    ButterKnife.bind(this, view);
    return view;
  }

  @OnClick({ R.id.iv_check, R.id.iv_cancle }) public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_check:
        dismiss();
        // The dialog is dismissed first, then the intent is built from getContext(), which needs
        // the fragment to still be attached at that point.
        startActivity(CheckIntroduceActivity.createIntent(getContext()));
        break;
      case R.id.iv_cancle:
        dismiss();
        break;
    }
  }


}
