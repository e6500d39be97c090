package com.like.pocketrecord.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

/** Tabs as fragments in one container, each added once under its class name and shown one at a time. */
public class FragmentUtils {

    /** Adds the fragments not yet added to the container and shows the one at showIndex, hiding the others. */
    public static void addFragments(FragmentManager fm, List<Fragment> fragments, int containerId, int showIndex) {
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (!fragment.isAdded()) {
                ft.add(containerId, fragment, fragment.getClass().getName());
            }
            if (i == showIndex) {
                ft.show(fragment);
            } else {
                ft.hide(fragment);
            }
        }
        ft.commitAllowingStateLoss();
    }

    /** The fragment of this class that addFragments added, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T findFragment(FragmentManager fm, Class<T> type) {
        return (T) fm.findFragmentByTag(type.getName());
    }

    /** Shows this fragment and hides the other fragments of its manager. */
    public static void hideAllShowFragment(Fragment fragment) {
        FragmentManager fm = fragment.getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (Fragment other : fm.getFragments()) {
            if (other != fragment) {
                ft.hide(other);
            }
        }
        ft.show(fragment).commitAllowingStateLoss();
    }
}
