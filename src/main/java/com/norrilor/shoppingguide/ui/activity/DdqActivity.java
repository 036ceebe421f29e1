/*
 * Builds the home screen. `onCreate` stores the activity-wide overlay views (empty, error,
 * reminder, loading and the float buttons) in static fields, which list pages read through the
 * static getters. It then creates six home pages and puts them in a pager tied to the custom tab
 * bar. `titles` and `pages` are filled together by `addPage`, so index i in each is the same tab.
 * `onKeyDown` uses the pager's current index into `pages` to offer the back key first to the shown
 * page's static handler.
 */
package com.norrilor.shoppingguide.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app744792.R;
import com.norrilor.shoppingguide.adapter.BaseFragmentAdapter;
import com.norrilor.shoppingguide.net.RetrofitClient;
import com.norrilor.shoppingguide.ui.fragment.base.BaseFragment;
import com.norrilor.shoppingguide.ui.fragment.every.EveryRushingFragment;
import com.norrilor.shoppingguide.ui.fragment.index.IndexDdqFragment;
import com.norrilor.shoppingguide.ui.fragment.index.IndexEditorSayFragment;
import com.norrilor.shoppingguide.ui.fragment.index.IndexPersonalFragment;
import com.norrilor.shoppingguide.ui.fragment.index.IndexNineNineFragment;
import com.norrilor.shoppingguide.ui.fragment.index.IndexTodayNewsFragment;
import com.norrilor.shoppingguide.ui.widget.HackyViewPager;
import com.norrilor.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.norrilor.shoppingguide.ui.widget.tablayout.TabIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher: the home pages in a pager with the bottom tab bar, and the overlay views the list
 * pages show through the static getters.
 */
public class DdqActivity extends FragmentActivity {
    /**
     * Static fields are shared by every instance and hold the views found by the latest
     * `onCreate`. Before the first `onCreate` they are null.
     */
    private static RelativeLayout emptyView;
    private static LinearLayout errorLayout;
    private static TextView errorText;
    private static TextView reminderText;
    private static LinearLayout loadingLayout;
    private static RelativeLayout relativeFloatBtn;
    private static LinearLayout floatBtnNum;
    private static TextView floatBtnNumCurrent;
    private static TextView floatBtnNumTotal;
    private static LinearLayout floatBtnToTop;

    private HackyViewPager viewPager;
    private final List<String> titles = new ArrayList<>();
    private final List<BaseFragment> pages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the `findViewById` calls below, or they would find
        // nothing.
        setContentView(R.layout.activity_ddq);
        emptyView = (RelativeLayout) findViewById(R.id.relative_activity_empty);
        errorLayout = (LinearLayout) findViewById(R.id.linear_activity_error);
        errorText = (TextView) findViewById(R.id.tv_activity_error);
        reminderText = (TextView) findViewById(R.id.tv_activity_reminder);
        loadingLayout = (LinearLayout) findViewById(R.id.linear_activity_loading);
        relativeFloatBtn = (RelativeLayout) findViewById(R.id.relative_float_btn);
        floatBtnNum = (LinearLayout) findViewById(R.id.linear_float_btn_num);
        floatBtnNumCurrent = (TextView) findViewById(R.id.tv_float_btn_num_current);
        floatBtnNumTotal = (TextView) findViewById(R.id.tv_float_btn_num_total);
        floatBtnToTop = (LinearLayout) findViewById(R.id.linear_float_btn_to_top);

        // the home pages, in tab order
        addPage(R.string.tab_today, IndexTodayNewsFragment.newInstance(getString(R.string.tab_today)));
        // Each page gets its tag or title through its `newInstance` factory. Their order here is
        // the tab order.
        addPage(R.string.tab_ddq, IndexDdqFragment.newInstance("ddq"));
        addPage(R.string.tab_nine_nine, new IndexNineNineFragment());
        addPage(R.string.tab_every_rush, EveryRushingFragment.newInstance("every",
                RetrofitClient.baseUrl("http://api.goods-service.example/") + "img/banner.png"));
        addPage(R.string.tab_editor_say, IndexEditorSayFragment.newInstance("editor_say"));
        addPage(R.string.tab_personal, IndexPersonalFragment.newInstance("personal"));

        // One indicator per title, in the same order as the pages, so each tab matches the page at
        // its index.
        List<TabIndicator> tabs = new ArrayList<>();
        for (String title : titles) {
            TabIndicator tab = new TabIndicator();
            tab.setTitle(title);
            tabs.add(tab);
        }
        BaseFragmentAdapter adapter = new BaseFragmentAdapter(getSupportFragmentManager(), this);
        // The two parallel lists are handed over together, so the adapter's titles line up with
        // its pages.
        adapter.setFragments(titles, pages);
        viewPager = (HackyViewPager) findViewById(R.id.vp_main);
        viewPager.setAdapter(adapter);
        // The limit equals the page count (six), so once created no page is torn down for being
        // off screen, and each keeps its state across tab switches.
        viewPager.setOffscreenPageLimit(pages.size());
        ((CustomTabLayout) findViewById(R.id.tab_main)).setViewPager(viewPager, tabs);
    }

    /** The back key goes first to the shown page's handler; what it does not use goes to the default. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is routed to the pages; every other key goes straight to the default.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The pager's index selects the page because the adapter got `pages` in the same
            // order.
            BaseFragment shown = pages.get(viewPager.getCurrentItem());
            // The `&&` short-circuits, so each static handler runs only when its own page type is
            // shown. The first handler that returns true ends the search.
            if (shown instanceof IndexTodayNewsFragment && IndexTodayNewsFragment.handleBackKey(keyCode, event)) {
                return true;
            }
            if (shown instanceof IndexEditorSayFragment && IndexEditorSayFragment.handleKeyEvent(keyCode, event)) {
                return true;
            }
            // the rush-hour page keeps no back steps: its handler leaves the back key to the default
            if (shown instanceof IndexDdqFragment && IndexDdqFragment.isNotBackKey(keyCode, event)) {
                return true;
            }
            // Checked only when none of the earlier page types matched.
            if (shown instanceof IndexPersonalFragment && IndexPersonalFragment.isNotBackKey(keyCode, event)) {
                return true;
            }
        }
        // Reached for non-back keys and for a back key that no page handler consumed.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Appends the title and the page together, which keeps the two lists the same length and
     * order.
     */
    private void addPage(int title, BaseFragment page) {
        titles.add(getString(title));
        pages.add(page);
    }

    /**
     * Returns null before the first `onCreate`, and otherwise the view of the last instance
     * created.
     */
    public static RelativeLayout getEmptyView() {
        return emptyView;
    }

    public static LinearLayout getErrorLayout() {
        return errorLayout;
    }

    public static TextView getErrorText() {
        return errorText;
    }

    public static TextView getReminderText() {
        return reminderText;
    }

    public static LinearLayout getLoadingLayout() {
        return loadingLayout;
    }

    public static RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    public static LinearLayout getFloatBtnNum() {
        return floatBtnNum;
    }

    public static TextView getFloatBtnNumCurrent() {
        return floatBtnNumCurrent;
    }

    public static TextView getFloatBtnNumTotal() {
        return floatBtnNumTotal;
    }

    public static LinearLayout getFloatBtnToTop() {
        return floatBtnToTop;
    }
}
