// Stand-in for the XTabLayout library (not served): the design library's TabLayout (titles from the pager via setupWithViewPager).
package com.androidkun.xtablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

public class XTabLayout extends TabLayout {

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
