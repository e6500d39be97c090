/*
 * Builds each dialog in onCreateDialog by asking the subclass for its content view and then
 * shaping the window. Subclasses must supply createDialogView and may override the animation style
 * and the outside-touch rule; both are read each time a dialog is created.
 */
package com.like.pocketrecord.views.dialog.util;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * A DialogFragment whose view comes from createDialogView: no title, a transparent background,
 * the screen's width, centred, with the subclass's window animation and outside-touch rule.
 */
public abstract class GravityDialogFragment extends DialogFragment {

    protected abstract View createDialogView(Bundle savedInstanceState);

    protected int getAnimationStyle() {
        return 0;
    }

    protected boolean getCanceledOnTouchOutside() {
        return true;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        // Must come before setContentView, because requesting a window feature after the content
        // is set throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(createDialogView(savedInstanceState));
        dialog.setCanceledOnTouchOutside(getCanceledOnTouchOutside());

        Window window = dialog.getWindow();
        // With a transparent window background, only the content view's own drawing shows.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        // Full width and content height, centred; the animation comes from the subclass hook and
        // is applied to the window attributes.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        params.windowAnimations = getAnimationStyle();
        window.setAttributes(params);
        return dialog;
    }
}
