/*
 * Feeds a ViewPager from two lists that setFragments replaces together. The fragment list alone
 * sets the page count and answers getItem; the title list only labels pages. The Context passed to
 * the constructor is not kept.
 */
package com.norrilor.shoppingguide.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.norrilor.shoppingguide.ui.fragment.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter of titled fragments.
 */
public class BaseFragmentAdapter extends FragmentPagerAdapter {
    private final List<String> titles = new ArrayList<>();
    private final List<BaseFragment> fragments = new ArrayList<>();

    public BaseFragmentAdapter(FragmentManager fm, Context context) {
        super(fm);
    }

    /**
     * Clears both lists before copying, so a second call replaces the pages instead of appending
     * to them. A null argument leaves that list empty, and notifyDataSetChanged makes the pager
     * read the new count.
     */
    public void setFragments(List<String> titles, List<? extends BaseFragment> fragments) {
        this.titles.clear();
        this.fragments.clear();
        if (titles != null) {
            this.titles.addAll(titles);
        }
        if (fragments != null) {
            this.fragments.addAll(fragments);
        }
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Pages past the end of the title list get a null title; e.g. with three fragments and two
        // titles, page 2 has none.
        if (position >= 0 && position < titles.size()) {
            return titles.get(position);
        }
        return null;
    }
}
