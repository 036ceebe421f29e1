/*
 * Getters the Today page's presenter reads: activity, fragment, the title logo and hot-search
 * text, the grid, and the pager of tabs with its tab layout and indicator cut line. It also gets
 * the error-reload view and the draggable floating ad with its image.
 */
package com.norrilor.shoppingguide.ui.fragment.view;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrilor.shoppingguide.ui.fragment.base.BaseFragment;
import com.norrilor.shoppingguide.ui.widget.DragFloatView;
import com.norrilor.shoppingguide.ui.widget.HackyViewPager;
import com.norrilor.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/**
 * The Today page (IndexTodayNewsFragment) as its presenter sees it.
 */
public interface FragmentIndexView {
    Activity getHostActivity();

    BaseFragment getFragment();

    ImageView getImageTitleTodayLogo();

    TextView getTvTitleTodayHotSearchDesc();

    LinearLayout getLinearIndexTitleLogo();

    GridView getGridView();

    HackyViewPager getViewPager();

    CustomTabLayout getCustomTabLayout();

    LinearLayout getLinearErrorReload();

    DragFloatView getDragFloatView();

    ImageView getImageFloatIndexAd();

    View getViewCutLineIndicator();
}
