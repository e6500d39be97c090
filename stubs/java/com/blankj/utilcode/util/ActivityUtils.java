// Stand-in for AndroidUtilCode's ActivityUtils (not usable here): the activities that Utils' tracker has seen.
package com.blankj.utilcode.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public final class ActivityUtils {

    private ActivityUtils() {
    }

    /** The live activities, oldest first (a copy, so callers may finish them while iterating). */
    public static List<Activity> getActivityList() {
        return new ArrayList<>(Utils.ACTIVITIES);
    }

    /** The most recently created or resumed live activity, or null. */
    public static Activity getTopActivity() {
        return Utils.ACTIVITIES.isEmpty() ? null : Utils.ACTIVITIES.getLast();
    }
}
