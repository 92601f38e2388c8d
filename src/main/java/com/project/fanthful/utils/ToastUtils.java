/*
 * Shows a short toast with the application context, so callers need no activity.
 */
package com.project.fanthful.utils;

import android.widget.Toast;

import com.project.fanthful.MyApplication;

public class ToastUtils {

    public static void showShort(String text) {
        Toast.makeText(MyApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
    }
}
