/*
 * Draws a thin bar split at the current percentage, with the percentage text in a gap at the
 * split. setProgress and setMax only store the value and request a redraw; all geometry is
 * computed fresh in onDraw from the view's size. The measured height is the text's height plus the
 * vertical padding.
 */
package com.like.pocketrecord.widgit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A horizontal progress bar with its percentage drawn at the end of the reached part (the force
 * update dialog's download progress).
 */
public class NumberProgressBar extends View {

    /**
     * With the default of 100, setProgress(40) alone shows 40%.
     */
    private int mMax = 100;
    private int mProgress;
    private final Paint mReachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mUnreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mBarHeight;
    private final float mTextOffset;

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mReachedPaint.setColor(0xffff7a22);
        mUnreachedPaint.setColor(0xffcccccc);
        mTextPaint.setColor(0xffff7a22);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        mBarHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        mTextOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    public void setMax(int max) {
        mMax = max;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (mTextPaint.descent() - mTextPaint.ascent()) + getPaddingTop() + getPaddingBottom();
        // Width takes the parent's size in every mode, while height uses the text height unless
        // the parent fixes the height or caps it lower.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Progress is clamped into 0..max and scaled in long arithmetic, so large values can't
        // overflow, and a max of zero or less shows 0%. For example, progress 30 of max 120 gives
        // 3000/120 = 25%.
        int percent = mMax > 0 ? (int) (100L * Math.max(0, Math.min(mProgress, mMax)) / mMax) : 0;
        String text = percent + "%";
        float textWidth = mTextPaint.measureText(text);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        // The bar width leaves out the text and its two gaps, so at 100% the text ends exactly at
        // the right padding.
        float barWidth = right - left - textWidth - 2 * mTextOffset;
        float centerY = getHeight() / 2f;
        float reachedEnd = left + barWidth * percent / 100f;

        if (percent > 0) {
            canvas.drawRect(left, centerY - mBarHeight / 2, reachedEnd, centerY + mBarHeight / 2, mReachedPaint);
        }
        float textStart = reachedEnd + mTextOffset;
        // Shifting the baseline by half of descent plus ascent centres the text vertically on
        // centerY.
        canvas.drawText(text, textStart, centerY - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
        float unreachedStart = textStart + textWidth + mTextOffset;
        // At 100% the unreached part would start exactly at right, so nothing is drawn.
        if (unreachedStart < right) {
            canvas.drawRect(unreachedStart, centerY - mBarHeight / 2, right, centerY + mBarHeight / 2, mUnreachedPaint);
        }
    }
}
