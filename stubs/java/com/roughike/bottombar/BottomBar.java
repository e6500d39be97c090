// Stand-in for the BottomBar library (not served): a row of tabs (icon + title) read from app:bb_tabXmlResource.
package com.roughike.bottombar;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.like.pocketrecord.R;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

public class BottomBar extends LinearLayout {

    private static final int INACTIVE_COLOR = 0xFF8A8A8A;

    private final List<LinearLayout> mTabs = new ArrayList<>();
    private final int mActiveColor;
    private int mCurrentPosition = -1;
    private OnTabSelectListener mOnTabSelectListener;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        mActiveColor = themeColor(context, R.attr.colorPrimary, 0xFF2E9BF0);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BottomBar);
        int tabXml = a.getResourceId(R.styleable.BottomBar_bb_tabXmlResource, 0);
        a.recycle();
        if (tabXml != 0) {
            readTabs(tabXml);
        }
        if (!mTabs.isEmpty()) {
            showSelected(0);
        }
    }

    /**
     * This stub only stores the listener, while the real BottomBar by default also calls it at
     * once with the selected tab's id, so code that waits for that first call gets nothing here.
     */
    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mOnTabSelectListener = listener;
    }

    /** Selects the tab at position (0 = first); the listener hears of it when the selection changes. */
    public void selectTabAtPosition(int position, boolean animate) {
        if (position < 0 || position >= mTabs.size()) {
            throw new IndexOutOfBoundsException("No tab at position " + position + " of " + mTabs.size());
        }
        if (position == mCurrentPosition) {
            return;
        }
        showSelected(position);
        if (mOnTabSelectListener != null) {
            mOnTabSelectListener.onTabSelected(mTabs.get(position).getId());
        }
    }

    /** Reads <tab id="@+id/.." icon="@drawable/.." title=".."/> elements in order. */
    private void readTabs(int xmlRes) {
        XmlResourceParser parser = getResources().getXml(xmlRes);
        try {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "tab".equals(parser.getName())) {
                    int id = parser.getAttributeResourceValue(null, "id", View.NO_ID);
                    int icon = parser.getAttributeResourceValue(null, "icon", 0);
                    int titleRes = parser.getAttributeResourceValue(null, "title", 0);
                    CharSequence title = titleRes != 0 ? getResources().getText(titleRes)
                            : parser.getAttributeValue(null, "title");
                    addTab(id, icon, title);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Bad BottomBar tab XML", e);
        } finally {
            parser.close();
        }
    }

    private void addTab(int id, int icon, CharSequence title) {
        Context context = getContext();
        float dp = getResources().getDisplayMetrics().density;
        LinearLayout tab = new LinearLayout(context);
        tab.setId(id);
        tab.setOrientation(VERTICAL);
        tab.setGravity(Gravity.CENTER);
        tab.setPadding(0, (int) (6 * dp), 0, (int) (6 * dp));
        tab.setClickable(true);

        ImageView iconView = new ImageView(context);
        if (icon != 0) {
            iconView.setImageResource(icon);
        }
        tab.addView(iconView, new LayoutParams((int) (24 * dp), (int) (24 * dp)));

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        titleView.setGravity(Gravity.CENTER);
        tab.addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        final int position = mTabs.size();
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTabAtPosition(position, true);
            }
        });
        mTabs.add(tab);
        addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    /** The selected tab's icon and title take the active colour; the others are grey and dimmed. */
    private void showSelected(int position) {
        mCurrentPosition = position;
        for (int p = 0; p < mTabs.size(); p++) {
            LinearLayout tab = mTabs.get(p);
            boolean selected = p == position;
            ImageView iconView = (ImageView) tab.getChildAt(0);
            TextView titleView = (TextView) tab.getChildAt(1);
            if (selected) {
                iconView.setColorFilter(mActiveColor, PorterDuff.Mode.SRC_IN);
            } else {
                iconView.clearColorFilter();
            }
            titleView.setTextColor(selected ? mActiveColor : INACTIVE_COLOR);
            tab.setAlpha(selected ? 1f : 0.7f);
            tab.setSelected(selected);
        }
    }

    private static int themeColor(Context context, int attr, int fallback) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        return fallback;
    }
}
