/*
 * Sets an ImageView to the screen's full width and to a height that keeps the drawable's aspect
 * ratio, then sets the drawable.
 */
package com.like.pocketrecord.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.ImageView;

/** Fits a header image to the screen's width, keeping the picture's aspect ratio. */
public class AdJustImageViewPic {
    private final Context mContext;

    private AdJustImageViewPic(Context context) {
        mContext = context;
    }

    /**
     * Each call creates a new helper holding the given context.
     */
    public static AdJustImageViewPic getInstance(Context context) {
        return new AdJustImageViewPic(context);
    }

    public void adjustImageSize(ImageView imageView, int drawableRes) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the image's dimensions, without allocating its pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(mContext.getResources(), drawableRes, options);
        int width = mContext.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = width;
        // Height scales with width: a 750×300 image on a 1080-pixel-wide screen gets 1080*300/750
        // = 432. When no bounds were read (outWidth of 0 or less), the layout's height is kept,
        // which also avoids dividing by zero.
        params.height = options.outWidth > 0 ? width * options.outHeight / options.outWidth : params.height;
        imageView.setLayoutParams(params);
        imageView.setImageResource(drawableRes);
    }
}
