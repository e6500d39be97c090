package com.like.pocketrecord.widgit;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A vertical LinearLayoutManager for a RecyclerView inside a ScrollView. LinearLayoutManager
 * auto-measures (support 28): a wrap_content RecyclerView given an unbounded height measures and
 * lays out every row, so the list takes its full height and the ScrollView scrolls it (callers
 * also turn the list's own scrolling off through canScrollVertically).
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }
}
