// Stand-in for the Banner library (not served): OnBannerListener.
package com.youth.banner.listener;

public interface OnBannerListener {

    /** The page at position (0 = first image) was tapped. */
    void OnBannerClick(int position);
}
