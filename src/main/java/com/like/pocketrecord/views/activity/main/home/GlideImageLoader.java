/*
 * Supplies the banner's image views and loads each banner path into them with Glide, using the
 * application context so loads follow the app's lifecycle rather than the activity's.
 */
package com.like.pocketrecord.views.activity.main.home;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context.getApplicationContext()).load(path).into(imageView);
    }

    @Override
    public ImageView createImageView(Context context) {
        return new RoundAngleImageView(context);
    }
}
