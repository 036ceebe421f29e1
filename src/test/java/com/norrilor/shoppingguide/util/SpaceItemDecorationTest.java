/*
 * Checks the item offsets SpaceItemDecoration gives rows of a real RecyclerView. list builds a
 * 1000 by 2000 list whose first row has view type -1 and whose other rows have type 0, each 100 px
 * tall, and lays it out so that rows have view holders. offsets then asks the decoration for one
 * row's rect. Each decoration takes the int the test passes plus a gap of 8 dp, and the tests
 * compare against CommonUtil.dpToPx of 8.
 */
package com.norrilor.shoppingguide.util;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.norrilor.shoppingguide.util.common.CommonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SpaceItemDecorationTest {

    /**
     * A set-up activity supplies the context for the views and the dp conversion.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** A header row (view type -1) and then plain rows. */
    private RecyclerView list(RecyclerView.LayoutManager layoutManager, final int rows) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(layoutManager);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemViewType(int position) {
                // Position 0 gets view type -1, the header that both tests expect to get no
                // offsets.
                return position == 0 ? -1 : 0;
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = new View(parent.getContext());
                view.setLayoutParams(new RecyclerView.LayoutParams(-1, 100));
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return rows;
            }
        });
        // Measured and laid out by hand, because findViewHolderForAdapterPosition finds only
        // laid-out rows; without this, offsets would get a null holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    private Rect offsets(SpaceItemDecoration decoration, RecyclerView list, int position) {
        Rect rect = new Rect();
        decoration.getItemOffsets(rect, list.findViewHolderForAdapterPosition(position).itemView, list,
                new RecyclerView.State());
        return rect;
    }

    @Test
    public void verticalListGapsGoodsRowsOnly() {
        RecyclerView list = list(new LinearLayoutManager(activity), 3);
        // Vertical case: the header gets no gap and a goods row gets only a bottom gap of space.
        SpaceItemDecoration decoration = new SpaceItemDecoration(10010, 8);
        int space = CommonUtil.dpToPx(activity, 8);
        assertEquals(new Rect(0, 0, 0, 0), offsets(decoration, list, 0));
        assertEquals(new Rect(0, 0, 0, space), offsets(decoration, list, 1));
    }

    @Test
    public void gridSplitsTheGapBetweenColumnsAndSkipsFullWidthRows() {
        GridLayoutManager grid = new GridLayoutManager(activity, 2);
        grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions 0 and 3 span both columns, while positions 1, 2 and 4 take one column
                // each.
                return position == 0 || position == 3 ? 2 : 1;
            }
        });
        RecyclerView list = list(grid, 5);
        SpaceItemDecoration decoration = new SpaceItemDecoration(10006, 8);
        int space = CommonUtil.dpToPx(activity, 8);
        assertEquals(new Rect(0, 0, 0, 0), offsets(decoration, list, 0));
        // Position 1 is in the left column and gets half the gap on its right; position 2 is in
        // the right column and gets half on its left; both get the full gap below. With space 16,
        // each side gets 8, and an odd space loses a pixel to integer division.
        assertEquals(new Rect(0, 0, space / 2, space), offsets(decoration, list, 1));
        assertEquals(new Rect(space / 2, 0, 0, space), offsets(decoration, list, 2));
        // Row 3 has type 0 but spans the full width, so it also gets no offsets.
        assertEquals(new Rect(0, 0, 0, 0), offsets(decoration, list, 3));
    }
}
