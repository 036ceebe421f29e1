/*
 * Getters the nine-nine grid presenter reads: the list with its grid layout manager, its category
 * tag and its sort bar. It also gets the pull-to-refresh layout, the parent page's float buttons
 * (the whole box, the "current/total" number and its two texts, and to-top), and the list's own
 * error, loading and reload views.
 */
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
 * View of a goods grid page (NineNineListFragment); the float buttons are the parent page's.
 */
public interface GoodsListView2 {

    BetterRecyclerView getRecyclerView();

    String getCategoryTag();

    GoodsListOrderByView getOrderView();

    SwipeToLoadLayout getSwipeToLoadLayout();

    GridLayoutManager getLayoutManager();

    RelativeLayout getRelativeFloatBtn();

    LinearLayout getFloatBtnNum();

    TextView getFloatBtnNumCurrent();

    TextView getFloatBtnNumTotal();

    LinearLayout getFloatBtnToTop();

    LinearLayout getErrorReloadLayout();

    LinearLayout getLoadingLayout();

    Button getReloadButton();
}
