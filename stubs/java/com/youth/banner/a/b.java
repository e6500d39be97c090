// Stand-in for the Banner library (not served): OnBannerListener as the call sites name it.
package com.youth.banner.a;

public interface b {

    /** The page at position (0 = first image) was tapped. */
    void OnBannerClick(int position);
}
