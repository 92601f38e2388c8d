package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the share SDK's entry point, which no package registry serves. It keeps no
 * pending share or sign-in, so an activity result has nothing to finish here.
 */
public class UMShareAPI {

    public static UMShareAPI get(Context context) {
        return new UMShareAPI();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
