// Stand-in for the BottomBar library (not served): its OnTabSelectListener.
package com.roughike.bottombar;

public interface OnTabSelectListener {

    /** A tab other than the current one was selected; tabId is the tab's id from the tab XML. */
    void onTabSelected(int tabId);
}
