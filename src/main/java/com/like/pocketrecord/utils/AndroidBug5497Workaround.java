package com.like.pocketrecord.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * In a full-screen window adjustResize doesn't shrink the content for the soft keyboard: this sets the content's
 * height to the part of the window the keyboard leaves visible.
 */
public class AndroidBug5497Workaround {
    private final View mChild;
    private final FrameLayout.LayoutParams mParams;
    private int mUsableHeight;

    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        mChild = content.getChildAt(0);
        mParams = (FrameLayout.LayoutParams) mChild.getLayoutParams();
        mChild.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resize();
            }
        });
    }

    private void resize() {
        Rect visible = new Rect();
        mChild.getWindowVisibleDisplayFrame(visible);
        int usableHeight = visible.bottom;
        if (usableHeight != mUsableHeight) {
            int fullHeight = mChild.getRootView().getHeight();
            // the keyboard covers more than a quarter of the window: it is up
            mParams.height = fullHeight - usableHeight > fullHeight / 4 ? usableHeight : fullHeight;
            mChild.requestLayout();
            mUsableHeight = usableHeight;
        }
    }
}
