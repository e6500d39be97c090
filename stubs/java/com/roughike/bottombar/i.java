// Stand-in for the BottomBar library (not served), its OnTabSelectListener as the call sites name it.
package com.roughike.bottombar;

public interface i {

    /** A tab other than the current one was selected; tabId is the tab's id from the tab XML. */
    void onTabSelected(int tabId);
}
