// Stand-in for the Banner library (not served): loads one image into a page's ImageView.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    /** Puts the image path (whatever was given to setImages) into the view. */
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    /** The view of one page. */
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
