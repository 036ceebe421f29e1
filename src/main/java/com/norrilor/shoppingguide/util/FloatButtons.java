package com.norrilor.shoppingguide.util;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The float buttons over a goods list: while the list scrolls they show the "current/total" box;
 * at rest, once the list is past the first rows, the to-top button, which scrolls back up.
 */
public class FloatButtons {
    private static final int TO_TOP_POSITION = 6;

    private FloatButtons() {
    }

    public static void follow(final RecyclerView list, int firstVisible, boolean scrolling,
                              final View base, View numBox, View toTop) {
        boolean farDown = firstVisible > TO_TOP_POSITION;
        base.setVisibility(scrolling || farDown ? View.VISIBLE : View.GONE);
        numBox.setVisibility(scrolling ? View.VISIBLE : View.GONE);
        toTop.setVisibility(!scrolling && farDown ? View.VISIBLE : View.GONE);
        toTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.stopScroll();
                list.scrollToPosition(0);
                base.setVisibility(View.GONE);
            }
        });
    }
}
