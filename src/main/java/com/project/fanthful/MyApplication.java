/*
 * Keeps the Application in a static field from onCreate on, so request and user-data code can
 * reach resources and preferences; before that it is null.
 */
package com.project.fanthful;

import android.app.Application;

/**
 * The app: gives the app context to the managers and utilities.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MyApplication getInstance() {
        return instance;
    }
}
