/*
 * Opens an address with an ACTION_VIEW intent, logging the code and address first.
 */
package com.norrilor.shoppingguide.util.intent;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.norrilor.shoppingguide.util.log.LogUtil;

/**
 * Opens an address with an ACTION_VIEW intent. The code tells which kind of page is opened.
 */
public class UrlOpener {

    private UrlOpener() {
    }

    public static void open(Context context, String url, int code) {
        // A null context or empty address is ignored silently.
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        LogUtil.log("url_open-" + code + "->" + url);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Lets a context that is not an Activity start it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil.log("url_open-no activity for->" + url);
        }
    }
}
