/*
 * Shows one equally wide TextView tab per TabIndicator and keeps the highlighted tab in step with
 * a ViewPager. setViewPager rebuilds all tabs and moves the single page-change listener from the
 * previous pager to the new one. A tap changes the pager's page, and both the tap handler and the
 * pager's onPageSelected callback repaint through selectTab. Tab i stands for page i, so
 * indicators must be given in page order.
 */
package com.norrilor.shoppingguide.ui.widget.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of equally wide text tabs bound to a ViewPager: tapping a tab shows its page, and the
 * selected tab follows the pager.
 */
public class CustomTabLayout extends LinearLayout {
    private static final int COLOR_SELECTED = Color.parseColor("#FF2E55");
    private static final int COLOR_NORMAL = Color.parseColor("#333333");

    private final List<TextView> tabViews = new ArrayList<>();
    private ViewPager viewPager;
    /**
     * One listener instance for the layout's whole life, so the same object can be removed from an
     * old pager when a new one is bound.
     */
    private final ViewPager.OnPageChangeListener pageChangeListener =
            new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    selectTab(position);
                }
            };

    public CustomTabLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(ViewPager pager, List<TabIndicator> indicators) {
        // Detaching first stops the old pager from repainting tabs that now belong to a new
        // binding.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        viewPager = pager;
        // Child views and tabViews are cleared together so list index and child position stay
        // equal.
        removeAllViews();
        tabViews.clear();
        // A null list leaves the bar empty; a null entry still gets a tab with no text.
        if (indicators != null) {
            for (int i = 0; i < indicators.size(); i++) {
                addTab(indicators.get(i), i);
            }
        }
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(pageChangeListener);
            // Highlights the current page at once, since onPageSelected fires only on later page
            // changes.
            selectTab(viewPager.getCurrentItem());
        }
    }

    private void addTab(TabIndicator indicator, final int position) {
        TextView tabView = new TextView(getContext());
        // The title wins; the name is used when the title is null or empty.
        String text = indicator == null ? null : indicator.getTitle();
        if (TextUtils.isEmpty(text) && indicator != null) {
            text = indicator.getName();
        }
        tabView.setText(text);
        tabView.setGravity(Gravity.CENTER);
        tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tabView.setSingleLine(true);
        tabView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before a pager is bound, or after binding null, do nothing.
                if (viewPager != null) {
                    viewPager.setCurrentItem(position);
                    // Reads the page back rather than using position, since the pager clamps it to
                    // its adapter's page range.
                    selectTab(viewPager.getCurrentItem());
                }
            }
        });
        addView(tabView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        tabViews.add(tabView);
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabViews.size(); i++) {
            TextView tabView = tabViews.get(i);
            // A position outside the tabs, such as -1, leaves every tab unhighlighted.
            boolean selected = i == position;
            tabView.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
            tabView.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            tabView.setSelected(selected);
        }
    }
}
