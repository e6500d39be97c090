package com.like.pocketrecord.views.activity.main.home;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.l;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Only the argument order is relied on here: the app-level context, the path the banner
        // passes in, then the target view.
        l.c(context.getApplicationContext()).a(path).a(imageView);
    }

    /**
     * Every banner page is created as a RoundAngleImageView.
     */
    @Override
    public ImageView createImageView(Context context) {
        return new RoundAngleImageView(context);
    }
}
