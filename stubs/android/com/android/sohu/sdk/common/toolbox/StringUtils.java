package com.android.sohu.sdk.common.toolbox;

/**
 * Stand-in for the string helpers of a toolbox library that no package registry serves.
 */
public class StringUtils {

    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }
}
