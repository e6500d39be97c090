/*
 * A thin subclass of the multi-type RecyclerView adapter that keeps the context and list and
 * passes convert straight to the base class.
 */
package com.like.pocketrecord.views.adapter;

import android.content.Context;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * Order here is a generic type parameter, not a model class. Within this file it hides any type of
 * that name.
 */
public class OrderAdapter<Order> extends MultiItemTypeAdapter<Order>{

    //需要的属性，如list，context
    private List<Order> list;
    private Context mContent;

    public OrderAdapter(Context context, List<Order> list) {
        super(context, list);
        this.mContent = context;
        this.list = list;
    }

    @Override
    public void convert(ViewHolder holder, Order o) {
        super.convert(holder, o);

    }


}
