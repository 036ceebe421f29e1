/*
 * Getters shared by both rush-round list presenters. They cover the activity, the list with its
 * linear layout manager, pull-to-refresh and empty base. They also cover DdqActivity's empty,
 * error, reminder and loading overlays, and the list's own error, loading and reload views.
 */
package com.norrilor.shoppingguide.ui.fragment.iview;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.norrilor.shoppingguide.ui.widget.BetterRecyclerView;

/**
 * What the two rush-round lists (IndexDdqListFragment, DdqGoodsListFragment) show their presenters:
 * the list, its state views and DdqActivity's overlays.
 */
public interface RushListView {
    Activity getHostActivity();

    BetterRecyclerView getRecyclerView();

    SwipeToLoadLayout getSwipeLayout();

    LinearLayoutManager getLayoutManager();

    RelativeLayout getEmptyBaseView();

    RelativeLayout getActivityEmptyView();

    LinearLayout getActivityErrorLayout();

    TextView getActivityErrorText();

    TextView getActivityReminderText();

    LinearLayout getActivityLoadingLayout();

    LinearLayout getErrorLayout();

    LinearLayout getLoadingLayout();

    Button getErrorReloadButton();
}
