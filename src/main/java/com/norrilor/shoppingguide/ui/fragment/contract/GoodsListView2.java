package com.norrilor.shoppingguide.ui.fragment.contract;

import android.support.v7.widget.GridLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.norrilor.shoppingguide.ui.widget.BetterRecyclerView;
import com.norrilor.shoppingguide.ui.widget.GoodsListOrderByView;

/**
 * View of a goods grid page (NineNineListFragment). The float-button getters keep their old names:
 * getEmptyLayout is the float button box, getHeaderLayout the "n/total" box, getEmptyTextView and
 * getEmptyHintView its current and total texts, getNoDataLayout the to-top button.
 */
public interface GoodsListView2 {

    BetterRecyclerView getRecyclerView();

    String getCategoryTag();

    GoodsListOrderByView getOrderView();

    SwipeToLoadLayout getSwipeToLoadLayout();

    GridLayoutManager getLayoutManager();

    RelativeLayout getEmptyLayout();

    LinearLayout getHeaderLayout();

    TextView getEmptyTextView();

    TextView getEmptyHintView();

    LinearLayout getNoDataLayout();

    LinearLayout getErrorReloadLayout();

    LinearLayout getLoadingLayout();

    Button getReloadButton();
}
