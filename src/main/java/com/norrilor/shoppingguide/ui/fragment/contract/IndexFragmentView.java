package com.norrilor.shoppingguide.ui.fragment.contract;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.norrilor.shoppingguide.ui.fragment.base.BaseFragment;
import com.norrilor.shoppingguide.ui.widget.HackyViewPager;

/**
 * View of the rush-hour page (IndexDdqFragment): the pager of the rounds, the bar behind their tabs
 * and the loading view.
 */
public interface IndexFragmentView {

    Activity getHostActivity();

    HackyViewPager getViewPager();

    BaseFragment getFragment();

    LinearLayout getLoadingLayout();

    RelativeLayout getTabBackground();
}
