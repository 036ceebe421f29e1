package com.norrilor.shoppingguide.util;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The float buttons over a goods list: while the list scrolls they show the "current/total" box;
 * at rest, once the list is past the first rows, the to-top button, which scrolls back up.
 */
public class FloatButtons {
    /**
     * The to-top button appears once the first visible row's position is above 6.
     */
    private static final int TO_TOP_POSITION = 6;

    private FloatButtons() {
    }

    /**
     * The "current" of the box: the goods rows of the list down to the last one in sight.
     */
    public static int position(RecyclerView list, int headerRows, int goodsCount) {
        // Both methods cast to LinearLayoutManager, which covers grids too. Any other layout
        // manager makes the cast throw.
        int last = ((LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition();
        // Clamped to the range 0..goodsCount. For example, last visible 12 with 2 header rows and
        // 40 goods gives 11. While only headers show, it gives 0.
        return Math.max(0, Math.min(last + 1 - headerRows, goodsCount));
    }

    /**
     * Shows the buttons for the list's scroll state; nothing once the page that holds them is gone.
     */
    public static void follow(final RecyclerView list, int scrollState,
                              final View base, View numBox, View toTop) {
        if (base == null) {
            return;
        }
        boolean scrolling = scrollState != RecyclerView.SCROLL_STATE_IDLE;
        boolean farDown = ((LinearLayoutManager) list.getLayoutManager())
                .findFirstVisibleItemPosition() > TO_TOP_POSITION;
        base.setVisibility(scrolling || farDown ? View.VISIBLE : View.GONE);
        numBox.setVisibility(scrolling ? View.VISIBLE : View.GONE);
        toTop.setVisibility(!scrolling && farDown ? View.VISIBLE : View.GONE);
        // The listener is replaced on every call and captures this list and base.
        toTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.stopScroll();
                list.scrollToPosition(0);
                // Hides the buttons at once instead of waiting for the next scroll state.
                base.setVisibility(View.GONE);
            }
        });
    }
}
