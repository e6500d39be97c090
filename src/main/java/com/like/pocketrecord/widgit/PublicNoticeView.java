package com.like.pocketrecord.widgit;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * A one-line announcement that scrolls sideways (marquee) when it is longer than the view.
 */
public class PublicNoticeView extends TextView {

    public PublicNoticeView(Context context) {
        super(context);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
        setSelected(true);
    }
}
