/*
 * Stand-in for the com.xckj.stat.sdk analytics SDK, which no registry here serves. The SDK is a
 * service and is not rebuilt: this class only logs what it is told (tag "StatAgent") and keeps
 * the name of the page that is currently shown.
 */
package com.xckj.stat.sdk.agent;

import android.content.Context;
import android.util.Log;

public final class StatAgent {

    private static final String TAG = "StatAgent";

    private static String currentPage;

    private StatAgent() {
    }

    /** A page became visible. */
    public static synchronized void onPageStart(String page) {
        currentPage = page;
        Log.d(TAG, "page start: " + page);
    }

    /** The page started last is hidden again. */
    public static synchronized void onPageEnd() {
        Log.d(TAG, "page end: " + currentPage);
        currentPage = null;
    }

    /** A counted event, e.g. a click, with its label. */
    public static void onEvent(Context context, String eventId, String label) {
        Log.d(TAG, "event: " + eventId + " (" + label + ")");
    }
}
