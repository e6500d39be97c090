// Stand-in for hongyang's base-rvadapter (not served): CommonAdapter as the call sites name it, one row layout bound through convert.
package com.zhy.a.b;

import android.content.Context;

import com.zhy.a.b.a.c;

import java.util.List;

public abstract class a_2<T> extends b_2<T> {

    public a_2(Context context, int layoutId, List<T> datas) {
        super(context, datas);
        mLayoutId = layoutId;
    }

    /** Binds the item at position (its index in the list) into the row. */
    protected abstract void convert(c holder, T t, int position);

    @Override
    public void onBindViewHolder(c holder, int position) {
        convert(holder, mDatas.get(position), position);
    }
}
