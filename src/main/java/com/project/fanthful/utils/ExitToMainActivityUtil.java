/*
 * Keeps one shared, lazily created list of open screens. Screens push and pop themselves, and
 * ActivityManageUtils reads the list directly to finish them all.
 */
package com.project.fanthful.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks the screens opened above MainActivity; ActivityManageUtils finishes them.
 */
public class ExitToMainActivityUtil {

    private static ExitToMainActivityUtil instance;
    /**
     * Holds strong references until an entry is popped or cleared; a screen pushed twice appears
     * twice, and remove drops one entry.
     */
    final List<Activity> activities = new ArrayList<Activity>();

    public static synchronized ExitToMainActivityUtil getInstance() {
        if (instance == null) {
            instance = new ExitToMainActivityUtil();
        }
        return instance;
    }

    public void pushActivity(Activity activity) {
        activities.add(activity);
    }

    public void popActivity(Activity activity) {
        activities.remove(activity);
    }
}
