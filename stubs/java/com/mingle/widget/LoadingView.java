// Stand-in for android-shapeLoadingView (not served): a spinner with a line of text under it.
package com.mingle.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingView extends LinearLayout {

    private final TextView mText;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        float dp = getResources().getDisplayMetrics().density;
        // A plain ProgressBar stands here, where the library animates a bouncing shape with a
        // shadow.
        addView(new ProgressBar(context), new LayoutParams((int) (40 * dp), (int) (40 * dp)));
        mText = new TextView(context);
        mText.setTextColor(0xFF333333);
        mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mText.setPadding(0, (int) (8 * dp), 0, 0);
        addView(mText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setLoadingText(CharSequence text) {
        mText.setText(text);
    }
}
