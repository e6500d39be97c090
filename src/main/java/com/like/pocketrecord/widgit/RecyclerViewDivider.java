/*
 * Reserves space below each row through getItemOffsets and paints the divider into that space in
 * onDraw, spanning the list's width inside its horizontal padding. Both use the same size, so the
 * drawing fills exactly the reserved gap.
 */
package com.like.pocketrecord.widgit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a drawable under each row of a vertical list (HomeFragment asks for no other). Its
 * thickness is the drawable's intrinsic height (1px when it has none).
 */
public class RecyclerViewDivider extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;
    private final int mSize;

    public RecyclerViewDivider(Context context, int orientation, @DrawableRes int drawableId) {
        mDivider = ContextCompat.getDrawable(context, drawableId);
        int size = mDivider.getIntrinsicHeight();
        // A colour drawable reports an intrinsic height of -1, which is what the 1px fallback
        // covers.
        mSize = size > 0 ? size : 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, mSize);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Adding the bottom margin puts the divider below the row's margin rather than over
            // it; only rows currently attached get a divider drawn.
            int top = child.getBottom() + params.bottomMargin;
            mDivider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mSize);
            mDivider.draw(c);
        }
    }
}
