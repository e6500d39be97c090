package com.like.pocketrecord.views.adapter;

/**
 * One row of a list that mixes row kinds: the row's data and its kind (RecycleAdapter: 0 title,
 * 1 content).
 */
public class RecycleViewItemData<T> {
    private T t;
    private int dataType;

    public RecycleViewItemData(T t, int dataType) {
        this.t = t;
        this.dataType = dataType;
    }

    public T getT() {
        return t;
    }

    public int getDataType() {
        return dataType;
    }
}
