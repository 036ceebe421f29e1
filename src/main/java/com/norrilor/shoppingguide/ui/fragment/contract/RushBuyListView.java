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
 * View of a rush-buy list (RushBuyGoodsListFragment). The float-button getters keep their old names:
 * getEmptyLayout is the float button box, getHeaderLayout the "n/total" box, getEmptyTextView and
 * getEmptyHintView its current and total texts, getNoDataLayout the to-top button; the page's own
 * empty view is getEmptyBaseLayout.
 */
public interface RushBuyListView {

    Activity getAttachedActivity();

    BetterRecyclerView getRecyclerView();

    TabIndicator getIndicator();

    SwipeToLoadLayout getSwipeToLoadLayout();

    LinearLayoutManager getLayoutManager();

    RelativeLayout getEmptyBaseLayout();

    RelativeLayout getEmptyLayout();

    LinearLayout getHeaderLayout();

    TextView getEmptyTextView();

    TextView getEmptyHintView();

    LinearLayout getNoDataLayout();

    LinearLayout getErrorReloadLayout();

    LinearLayout getLoadingLayout();

    Button getReloadButton();
}
