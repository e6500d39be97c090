// Stand-in for hongyang's base-rvadapter (not served): CommonAdapter, one row layout bound through convert.
package com.zhy.adapter.recyclerview;

import android.content.Context;

import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        super(context, datas);
        mLayoutId = layoutId;
    }

    /** Binds the item at position (its index in the list) into the row. */
    protected abstract void convert(ViewHolder holder, T t, int position);

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        convert(holder, mDatas.get(position), position);
    }
}
