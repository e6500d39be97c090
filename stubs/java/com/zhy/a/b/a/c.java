// Stand-in for hongyang's base-rvadapter (not served): its ViewHolder as the call sites name it, with one-letter setters.
package com.zhy.a.b.a;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class c extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();

    public c(View itemView) {
        super(itemView);
    }

    /** getView: the row's view with this id (looked up once). */
    public View a(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return view;
    }

    /** setText */
    public c a(int viewId, String text) {
        ((TextView) a(viewId)).setText(text);
        return this;
    }

    /** setImageResource */
    public c a(int viewId, int resId) {
        ((ImageView) a(viewId)).setImageResource(resId);
        return this;
    }

    /** setTextColor (a colour, not a resource id) */
    public c d(int viewId, int color) {
        ((TextView) a(viewId)).setTextColor(color);
        return this;
    }

    /** setTypeface of several text views */
    public c a(Typeface typeface, int... viewIds) {
        for (int viewId : viewIds) {
            TextView view = (TextView) a(viewId);
            view.setTypeface(typeface);
            view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
        return this;
    }

    /** setOnClickListener */
    public c a(int viewId, View.OnClickListener listener) {
        a(viewId).setOnClickListener(listener);
        return this;
    }
}
