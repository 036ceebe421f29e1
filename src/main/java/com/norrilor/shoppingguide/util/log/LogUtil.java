/*
 * Writes debug lines, under the fixed tag or a given one.
 */
package com.norrilor.shoppingguide.util.log;

import android.util.Log;

/**
 * The app's logging, through android.util.Log.
 */
public class LogUtil {
    private static final String TAG = "ShoppingGuide";

    private LogUtil() {
    }

    public static void log(String msg) {
        // A null message logs as the text null.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void logWithTag(String tag, String msg) {
        Log.d(tag == null ? TAG : tag, String.valueOf(msg));
    }
}
