// Stand-in for the XRecyclerView library (not served): the load-more row at the end of the list.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingMoreFooter extends LinearLayout {

    static final int STATE_LOADING = 0;
    static final int STATE_COMPLETE = 1;
    static final int STATE_NOMORE = 2;

    private final ProgressBar mProgress;
    private final TextView mText;
    private String mNoMoreHint = "没有更多了";

    LoadingMoreFooter(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        float dp = getResources().getDisplayMetrics().density;
        mProgress = new ProgressBar(context);
        addView(mProgress, new LayoutParams((int) (24 * dp), (int) (24 * dp)));
        mText = new TextView(context);
        mText.setTextColor(0xFF999999);
        mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        int pad = (int) (12 * dp);
        mText.setPadding(pad, pad, pad, pad);
        addView(mText);
        setLayoutParams(new android.support.v7.widget.RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        setState(STATE_COMPLETE);
    }

    /** The text shown once there is no more to load ("" shows nothing). */
    public void setNoMoreHint(String hint) {
        mNoMoreHint = hint;
    }

    /** Loading: spinner and text; complete: nothing (no height); no more: the hint, if any. */
    void setState(int state) {
        mProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
        if (state == STATE_LOADING) {
            mText.setText("正在加载...");
            mText.setVisibility(View.VISIBLE);
        } else if (state == STATE_NOMORE && mNoMoreHint != null && mNoMoreHint.length() > 0) {
            mText.setText(mNoMoreHint);
            mText.setVisibility(View.VISIBLE);
        } else {
            mText.setVisibility(View.GONE);
        }
    }
}
