/*
 * Reads screen width and converts dp to pixels from the context's display metrics.
 */
package com.norrilor.shoppingguide.util.common;

import android.content.Context;

/**
 * Screen size and dp conversion.
 */
public class CommonUtil {

    private CommonUtil() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dpToPx(Context context, double dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 then truncating rounds positive values: 10 dp at density 2.75 gives 28.
        return (int) (dp * density + 0.5);
    }
}
