// Stand-in for the ImmersionBar library (not served): status and navigation bar colours.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class ImmersionBar {

    private final Activity mActivity;
    private Integer mStatusBarColor;
    private Integer mNavigationBarColor;
    private boolean mDarkStatusIcons;
    private float mStatusDarken;
    private boolean mDarkNavigationIcons;
    private float mNavigationDarken;

    private ImmersionBar(Activity activity) {
        mActivity = activity;
    }

    /** New bar settings for this activity; init() applies them. */
    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /** Status bar colour from a colour resource. */
    public ImmersionBar statusBarColor(int colorRes) {
        mStatusBarColor = ContextCompat.getColor(mActivity, colorRes);
        return this;
    }

    /** Status and navigation bar colour from a colour resource. */
    public ImmersionBar barColor(int colorRes) {
        int color = ContextCompat.getColor(mActivity, colorRes);
        mStatusBarColor = color;
        mNavigationBarColor = color;
        return this;
    }

    /** Dark status bar icons; where the system cannot draw them, the bar is darkened by alpha instead. */
    public ImmersionBar statusBarDarkFont(boolean dark, float alpha) {
        mDarkStatusIcons = dark;
        mStatusDarken = alpha;
        return this;
    }

    /** Dark navigation bar icons; where the system cannot draw them, the bar is darkened by alpha instead. */
    public ImmersionBar navigationBarDarkIcon(boolean dark, float alpha) {
        mDarkNavigationIcons = dark;
        mNavigationDarken = alpha;
        return this;
    }

    /** Applies the settings to the activity's window. */
    public void init() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = mActivity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();

        if (mStatusBarColor != null) {
            int color = mStatusBarColor;
            if (mDarkStatusIcons && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else if (mDarkStatusIcons) {
                color = darken(color, mStatusDarken);
            }
            window.setStatusBarColor(color);
        }
        if (!mDarkStatusIcons && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }

        if (mNavigationBarColor != null) {
            int color = mNavigationBarColor;
            if (mDarkNavigationIcons && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            } else if (mDarkNavigationIcons) {
                color = darken(color, mNavigationDarken);
            }
            window.setNavigationBarColor(color);
        }
        if (!mDarkNavigationIcons && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /** This stand-in keeps nothing per activity, so there is nothing to free; the window keeps its colours. */
    public void destroy() {
    }

    /** Blends the colour toward black by alpha (0..1), keeping a transparent colour's see-through part. */
    private static int darken(int color, float alpha) {
        float keep = 1f - Math.max(0f, Math.min(1f, alpha));
        int a = Math.max(Color.alpha(color), (int) (255 * (1f - keep)));
        return Color.argb(a, (int) (Color.red(color) * keep), (int) (Color.green(color) * keep),
                (int) (Color.blue(color) * keep));
    }
}
