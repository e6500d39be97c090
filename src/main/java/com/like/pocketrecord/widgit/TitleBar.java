/*
 * Builds its three parts in the constructor and exposes setters that change them afterwards. The
 * left image stays hidden until setLeftImageResource, and actions are text views appended left to
 * right in the right-hand strip. The title colour is kept in mTitleColor, so actions added later
 * start in that colour and setTitleColor recolours the existing ones. Screens call setTitle,
 * setLeftImageResource and setLeftClickListener after inflation, as SystemMessage does.
 */
package com.like.pocketrecord.widgit;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The screens' title bar, built in code: a left image button, a centred title and, on the right,
 * the actions added with addAction. Declared in layouts as com.like.pocketrecord.widgit.TitleBar
 * with id title_bar; the left button shows only once an image is set.
 */
public class TitleBar extends RelativeLayout {

    private ImageView mLeftImage;
    private TextView mTitle;
    private LinearLayout mActions;
    /**
     * The default dark grey text colour, shared by the title and the actions until setTitleColor
     * changes it.
     */
    private int mTitleColor = 0xff333333;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // All three parts are 48dp tall; the left button is a 48dp square, and its 12dp padding
        // leaves a 24dp image area.
        int height = dp(48);

        mLeftImage = new ImageView(context);
        mLeftImage.setPadding(dp(12), dp(12), dp(12), dp(12));
        mLeftImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mLeftImage.setVisibility(GONE);
        RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(height, height);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(mLeftImage, leftParams);

        mActions = new LinearLayout(context);
        mActions.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, height);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        addView(mActions, rightParams);

        mTitle = new TextView(context);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitle.setTextColor(mTitleColor);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setSingleLine(true);
        // The 56dp padding on both sides keeps the centred text clear of the 48dp left button
        // area; a long title stays on one line.
        mTitle.setPadding(dp(56), 0, dp(56), 0);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(mTitle, titleParams);
        // The title spans the bar so that it stays centred; the buttons sit above it.
        mLeftImage.bringToFront();
        mActions.bringToFront();

        // A background given by the layout's attributes is kept; only a bar without one is painted
        // white.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
    }

    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    public void setTitleColor(int color) {
        mTitleColor = color;
        mTitle.setTextColor(color);
        // The cast holds because addAction is the only place that adds children to mActions, and
        // it always adds TextViews.
        for (int i = 0; i < mActions.getChildCount(); i++) {
            ((TextView) mActions.getChildAt(i)).setTextColor(color);
        }
    }

    public void setLeftImageResource(int resId) {
        mLeftImage.setImageResource(resId);
        // Setting an image is what makes the button visible; a click listener alone leaves it
        // hidden.
        mLeftImage.setVisibility(VISIBLE);
    }

    public void setLeftClickListener(OnClickListener listener) {
        mLeftImage.setOnClickListener(listener);
    }

    public void removeAllActions() {
        mActions.removeAllViews();
    }

    public void addAction(final Action action) {
        TextView view = new TextView(getContext());
        view.setText(action.getText());
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setTextColor(mTitleColor);
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(12), 0, dp(12), 0);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                action.performAction(v);
            }
        });
        // Each action fills the strip's height, so the whole bar height is tappable, and a new
        // action goes to the right of earlier ones.
        mActions.addView(view, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    private int dp(int value) {
        // Converts dp to whole pixels by truncation; for example, 48dp at density 1.5 is 72px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * One entry on the right of the bar.
     */
    public interface Action {
        String getText();

        void performAction(View view);
    }

    /**
     * An action shown as a word.
     */
    public static abstract class TextAction implements Action {
        private final String mText;

        public TextAction(String text) {
            mText = text;
        }

        @Override
        public String getText() {
            return mText;
        }
    }
}
