/*
 * Clips the drawn picture to a rectangle with 8dp rounded corners: before each draw it builds a
 * rounded path the size of the view, clips the canvas to it and lets ImageView draw inside.
 * Center-crop scaling makes the image fill the rounded frame.
 */
package com.like.pocketrecord.views.activity.main.home;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.TypedValue;
import android.widget.ImageView;

/**
 * An ImageView whose picture is clipped to rounded corners (the home banner's pages).
 */
public class RoundAngleImageView extends ImageView {

    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private final float mRadius;

    public RoundAngleImageView(Context context) {
        super(context);
        mRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on every draw so it follows the view's current size.
        mRect.set(0, 0, getWidth(), getHeight());
        mPath.reset();
        mPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        // Save and restore keep the clip from affecting anything drawn later on the same canvas.
        canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
