// Stand-in for the Banner library (not served): pages through images with an ImageLoader, plays them in turn, reports taps.
package com.youth.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {

    /**
     * The real Banner's default delay between pages is 2000 ms, not 3000.
     */
    private static final long DELAY_MS = 3000;

    private final ViewPager mPager;
    private final List<Object> mImages = new ArrayList<>();
    private ImageLoader mImageLoader;
    private OnBannerListener mListener;
    private boolean mAutoPlay;

    private final Runnable mNextPage = new Runnable() {
        @Override
        public void run() {
            int count = mImages.size();
            if (mAutoPlay && count > 1) {
                // After the last page this stub scrolls back across every page to the first, while
                // the real Banner pads the pages so it can wrap straight on to the first one.
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % count, true);
                postDelayed(this, DELAY_MS);
            }
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The images (anything the ImageLoader understands), in page order. */
    public Banner setImages(List<?> images) {
        mImages.clear();
        if (images != null) {
            mImages.addAll(images);
        }
        return this;
    }

    /** This stand-in draws no indicator whatever the style. */
    public Banner setBannerStyle(int style) {
        return this;
    }

    public Banner setImageLoader(ImageLoader loader) {
        mImageLoader = loader;
        return this;
    }

    /** The page transformer class, made with its no-argument constructor. */
    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            mPager.setPageTransformer(true, transformer.newInstance());
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException("Cannot create " + transformer, e);
        }
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        mListener = listener;
        return this;
    }

    /** Builds the pages from the images and starts playing them. */
    public Banner start() {
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView page = mImageLoader != null ? mImageLoader.createImageView(getContext())
                        : new ImageView(getContext());
                page.setScaleType(ImageView.ScaleType.CENTER_CROP);
                if (mImageLoader != null) {
                    mImageLoader.displayImage(getContext(), mImages.get(position), page);
                }
                page.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.OnBannerClick(position);
                        }
                    }
                });
                container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        startAutoPlay();
        return this;
    }

    /** Moves to the next page every 3 s (back to the first after the last). */
    public void startAutoPlay() {
        mAutoPlay = true;
        removeCallbacks(mNextPage);
        postDelayed(mNextPage, DELAY_MS);
    }

    public void stopAutoPlay() {
        mAutoPlay = false;
        removeCallbacks(mNextPage);
    }
}
