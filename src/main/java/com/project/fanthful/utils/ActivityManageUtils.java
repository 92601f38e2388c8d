/*
 * Finishes every screen in ExitToMainActivityUtil's list and then empties it; the lazily created
 * singleton holds no state of its own.
 */
package com.project.fanthful.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Finishes every screen that ExitToMainActivityUtil tracks, so the user lands on MainActivity.
 */
public class ActivityManageUtils {

    private static ActivityManageUtils instance;

    public static synchronized ActivityManageUtils getInstance() {
        if (instance == null) {
            instance = new ActivityManageUtils();
        }
        return instance;
    }

    public void clearAll() {
        List<Activity> activities = ExitToMainActivityUtil.getInstance().activities;
        // Loops over a copy, so the walk stays valid even if finishing a screen removes it from
        // the shared list.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
