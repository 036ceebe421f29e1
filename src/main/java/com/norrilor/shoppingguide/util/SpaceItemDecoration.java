package com.norrilor.shoppingguide.util;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norrilor.shoppingguide.util.common.CommonUtil;

/**
 * Gaps between goods rows. 10010 is a vertical list (gap under each row); 10001, 10003 and 10006
 * are two-column grids (half a gap on the inner side of each column and a gap under each row).
 * Rows with a negative view type, or spanning the whole width, get no gap.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int type;
    private final int dp;

    public SpaceItemDecoration(int type, int dp) {
        this.type = type;
        this.dp = dp;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Reset first, so every early return leaves the row with no gap.
        outRect.set(0, 0, 0, 0);
        RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
        if (holder == null || holder.getItemViewType() < 0) {
            return;
        }
        // Converted on each call, using the list's current display density.
        int space = CommonUtil.dpToPx(parent.getContext(), dp);
        if (type == 10010) {
            outRect.bottom = space;
            return;
        }
        if (type != 10001 && type != 10003 && type != 10006) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // A grid type under a non-grid layout manager gets only the bottom gap.
        if (!(layoutManager instanceof GridLayoutManager)) {
            outRect.bottom = space;
            return;
        }
        int position = holder.getAdapterPosition();
        // While data changes, the adapter position can be unknown. The layout position is the
        // fallback, and with neither the row gets no gap.
        if (position == RecyclerView.NO_POSITION) {
            position = holder.getLayoutPosition();
        }
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
        int spanCount = gridLayoutManager.getSpanCount();
        GridLayoutManager.SpanSizeLookup lookup = gridLayoutManager.getSpanSizeLookup();
        if (lookup.getSpanSize(position) >= spanCount) {
            return;
        }
        int column = lookup.getSpanIndex(position, spanCount);
        // Splits the gap so all columns keep equal width. With space 20 and 2 spans, column 0 gets
        // left 0 and right 10, and column 1 gets left 10 and right 0.
        outRect.left = column * space / spanCount;
        outRect.right = space - (column + 1) * space / spanCount;
        outRect.bottom = space;
    }
}
