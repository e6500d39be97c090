package com.like.pocketrecord.widgit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a drawable between the rows of a list: under each row for a VERTICAL list, right of each
 * item for a HORIZONTAL one. Its thickness is the drawable's intrinsic size (1px when it has
 * none).
 */
public class RecyclerViewDivider extends RecyclerView.ItemDecoration {

    private final int mOrientation;
    private final Drawable mDivider;
    private final int mSize;

    public RecyclerViewDivider(Context context, int orientation, @DrawableRes int drawableId) {
        mOrientation = orientation;
        mDivider = ContextCompat.getDrawable(context, drawableId);
        int size = orientation == LinearLayoutManager.VERTICAL ? mDivider.getIntrinsicHeight() : mDivider.getIntrinsicWidth();
        mSize = size > 0 ? size : 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, mSize);
        } else {
            outRect.set(0, 0, mSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                int top = child.getBottom() + params.bottomMargin;
                mDivider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mSize);
            } else {
                int left = child.getRight() + params.rightMargin;
                mDivider.setBounds(left, parent.getPaddingTop(), left + mSize, parent.getHeight() - parent.getPaddingBottom());
            }
            mDivider.draw(c);
        }
    }
}
