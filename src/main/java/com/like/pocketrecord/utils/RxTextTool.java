/*
 * Builds a SpannableStringBuilder from a starting text and appended pieces, colours the latest
 * piece on request, and shows the result in a TextView.
 */
package com.like.pocketrecord.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/** Builds a styled text piece by piece: a style set after append(...) applies to that piece. */
public class RxTextTool {

    public static Builder getBuilder(CharSequence text) {
        return new Builder(text);
    }

    public static class Builder {
        private final SpannableStringBuilder mText = new SpannableStringBuilder();
        /**
         * Start of the most recent piece. It is 0 for the starting text, so a colour set before
         * any append covers that text.
         */
        private int mStart;

        private Builder(CharSequence text) {
            mText.append(text);
        }

        public Builder append(CharSequence text) {
            mStart = mText.length();
            mText.append(text);
            return this;
        }

        public Builder setForegroundColor(int color) {
            // The span runs from mStart to the current end. After
            // getBuilder("共").append("3").append("项"), only "项" is coloured, and the exclusive
            // flags keep text appended later out of the span.
            mText.setSpan(new ForegroundColorSpan(color), mStart, mText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        public void into(TextView view) {
            view.setText(mText);
        }
    }
}
