/*
 * Getters a rush-buy list presenter reads: the activity, the list with its linear layout manager,
 * and its tab indicator. It also gets the pull-to-refresh layout, the empty base, DdqActivity's
 * float buttons (the box, the "current/total" texts and to-top), and the list's own error, loading
 * and reload views.
 */
package com.norrilor.shoppingguide.ui.fragment.contract;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.norrilor.shoppingguide.ui.widget.BetterRecyclerView;
import com.norrilor.shoppingguide.ui.widget.tablayout.TabIndicator;

/**
 * View of a rush-buy list (RushBuyGoodsListFragment); the float buttons are DdqActivity's.
 */
public interface RushBuyListView {

    Activity getAttachedActivity();

    BetterRecyclerView getRecyclerView();

    TabIndicator getIndicator();

    SwipeToLoadLayout getSwipeToLoadLayout();

    LinearLayoutManager getLayoutManager();

    RelativeLayout getEmptyBaseLayout();

    RelativeLayout getRelativeFloatBtn();

    LinearLayout getFloatBtnNum();

    TextView getFloatBtnNumCurrent();

    TextView getFloatBtnNumTotal();

    LinearLayout getFloatBtnToTop();

    LinearLayout getErrorReloadLayout();

    LinearLayout getLoadingLayout();

    Button getReloadButton();
}
