// Stand-in for hongyang's base-rvadapter (not served): HeaderAndFooterWrapper, footer views after the wrapped adapter's rows.
package com.zhy.adapter.recyclerview.wrapper;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * This stub wraps footers only. The library's wrapper also adds header views, and it makes headers
 * and footers span the full width of a grid.
 */
public class HeaderAndFooterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Footer i has view type TYPE_FOOTER_BASE - i. */
    private static final int TYPE_FOOTER_BASE = -3000;

    private final RecyclerView.Adapter mInner;
    private final List<View> mFootViews = new ArrayList<>();

    public HeaderAndFooterWrapper(RecyclerView.Adapter adapter) {
        mInner = adapter;
    }

    public void addFootView(View view) {
        mFootViews.add(view);
    }

    @Override
    public int getItemCount() {
        return mInner.getItemCount() + mFootViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        int inner = mInner.getItemCount();
        return position < inner ? mInner.getItemViewType(position) : TYPE_FOOTER_BASE - (position - inner);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int footer = TYPE_FOOTER_BASE - viewType;
        if (footer >= 0 && footer < mFootViews.size()) {
            View view = mFootViews.get(footer);
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return mInner.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < mInner.getItemCount()) {
            mInner.onBindViewHolder(holder, position);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (position < mInner.getItemCount()) {
            mInner.onBindViewHolder(holder, position, payloads);
        }
    }
}
