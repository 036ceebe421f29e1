package com.norrilor.shoppingguide.ui.fragment.contract;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * What the goods lists of the Today page's tabs share; the float buttons are the Today page's.
 */
public interface TodayListView {
    Activity getHostActivity();

    SwipeToLoadLayout getSwipeToLoadLayout();

    /**
     * Its first visible position decides whether the category tab's own sort bar shows.
     */
    GridLayoutManager getLayoutManager();

    RelativeLayout getRelativeFloatBtn();

    LinearLayout getLinearFloatBtnNum();

    TextView getTvFloatBtnNumCurrent();

    /**
     * Gets the tab's total with every position update.
     */
    TextView getTvFloatBtnNumTotal();

    LinearLayout getLinearFloatBtnToTop();

    View getTodayTitleView();

    LinearLayout getLinearErrorReload();
}
