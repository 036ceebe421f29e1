/*
 * The views a Today category tab adds to the shared ones: its goods list, the cid sent with each
 * goods request, loading view, the page's own sort bar and the reload button.
 */
package com.norrilor.shoppingguide.ui.fragment.contract;

import android.widget.Button;
import android.widget.LinearLayout;

import com.norrilor.shoppingguide.ui.widget.BetterRecyclerView;
import com.norrilor.shoppingguide.ui.widget.GoodsListOrderByView;

/**
 * A category tab of the Today page.
 */
public interface TodayCategoryView extends TodayListView {
    BetterRecyclerView getRecyclerGoodsList();

    String getCid();

    LinearLayout getLinearLoading();

    GoodsListOrderByView getOrderView();

    Button getBtnErrorReload();
}
