/*
 * Stand-in for the ConvenientBanner library, which no registry here serves: a page carousel. It
 * holds a ViewPager whose pages are built by Holders that a CBViewHolderCreator makes (one holder
 * per page), can loop past the last page back to the first, and shows a row of indicator dots.
 */
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;

import java.util.ArrayList;
import java.util.List;

public class ConvenientBanner<T> extends RelativeLayout {

    /** Where the row of dots sits along the bottom edge. */
    public enum PageIndicatorAlign {
        ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }

    /** A looping banner offers this many copies of its pages and starts in the middle one. */
    private static final int LOOP_ROUNDS = 200;

    private final ViewPager viewPager;
    private final LinearLayout indicatorRow;
    private final List<ImageView> dots = new ArrayList<ImageView>();

    private CBViewHolderCreator creator;
    private List<T> data;
    /**
     * Starts false, so this banner loops only after setCanLoop(true); the library's banner loops
     * unless told not to.
     */
    private boolean canLoop;
    private int[] indicatorRes;
    private PageIndicatorAlign indicatorAlign = PageIndicatorAlign.CENTER_HORIZONTAL;
    private BannerAdapter adapter;
    private int currentReal;

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    /**
     * The AttributeSet only reaches RelativeLayout: no banner attribute in layout XML is read
     * here, while the library reads its canLoop attribute.
     */
    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indicatorRow = new LinearLayout(context);
        indicatorRow.setOrientation(LinearLayout.HORIZONTAL);
        indicatorRow.setVisibility(GONE);
        addView(indicatorRow, indicatorParams());

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (adapter != null && adapter.realCount() > 0) {
                    currentReal = adapter.toReal(position);
                    updateDots();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    recenter();
                }
            }
        });
    }

    /**
     * Builds one page per item: {@code creator.createHolder()} gives a Holder, whose
     * {@code createView} makes the page and {@code UpdateUI} fills it with its item.
     */
    public ConvenientBanner<T> setPages(CBViewHolderCreator creator, List<T> data) {
        this.creator = creator;
        this.data = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
        currentReal = 0;
        rebuild();
        return this;
    }

    /** When looping (and there are two or more pages), paging past the last page shows the first. */
    public ConvenientBanner<T> setCanLoop(boolean canLoop) {
        if (this.canLoop != canLoop) {
            this.canLoop = canLoop;
            if (data != null) {
                rebuild();
            }
        }
        return this;
    }

    /** Shows a dot per page; {@code res[0]} is the normal dot, {@code res[1]} the current page's. */
    public ConvenientBanner<T> setPageIndicator(int[] res) {
        this.indicatorRes = res;
        buildDots();
        return this;
    }

    public ConvenientBanner<T> setPageIndicatorAlign(PageIndicatorAlign align) {
        this.indicatorAlign = align == null ? PageIndicatorAlign.CENTER_HORIZONTAL : align;
        indicatorRow.setLayoutParams(indicatorParams());
        return this;
    }

    /** Puts a fresh adapter on the pager (its page count may not change under the pager). */
    private void rebuild() {
        if (creator == null || data == null) {
            return;
        }
        int real = data.isEmpty() ? 0 : Math.min(currentReal, data.size() - 1);
        adapter = new BannerAdapter(creator, data, canLoop && data.size() > 1);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(adapter.middleOf(real), false);
        currentReal = real;
        buildDots();
    }

    /** A looping pager that came near either end of its virtual pages jumps back to the middle. */
    private void recenter() {
        if (adapter == null || !adapter.looping) {
            return;
        }
        int item = viewPager.getCurrentItem();
        int real = adapter.realCount();
        if (item < real || item >= adapter.getCount() - real) {
            viewPager.setCurrentItem(adapter.middleOf(adapter.toReal(item)), false);
        }
    }

    private void buildDots() {
        indicatorRow.removeAllViews();
        dots.clear();
        int count = data == null ? 0 : data.size();
        if (indicatorRes == null || indicatorRes.length < 2 || count < 2) {
            indicatorRow.setVisibility(GONE);
            return;
        }
        int margin = dp(4);
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setImageResource(indicatorRes[0]);
            Drawable drawable = dot.getDrawable();
            // A shape without a size has no intrinsic size, so give such dots a size of their own.
            int size = drawable == null || drawable.getIntrinsicWidth() <= 0
                    ? dp(8) : LinearLayout.LayoutParams.WRAP_CONTENT;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            indicatorRow.addView(dot, params);
            dots.add(dot);
        }
        indicatorRow.setVisibility(VISIBLE);
        updateDots();
    }

    private void updateDots() {
        if (indicatorRes == null || indicatorRes.length < 2) {
            return;
        }
        for (int i = 0; i < dots.size(); i++) {
            dots.get(i).setImageResource(i == currentReal ? indicatorRes[1] : indicatorRes[0]);
        }
    }

    private LayoutParams indicatorParams() {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        switch (indicatorAlign) {
            case ALIGN_PARENT_LEFT:
                params.addRule(ALIGN_PARENT_LEFT);
                break;
            case ALIGN_PARENT_RIGHT:
                params.addRule(ALIGN_PARENT_RIGHT);
                break;
            default:
                params.addRule(CENTER_HORIZONTAL);
                break;
        }
        int margin = dp(6);
        params.setMargins(margin, margin, margin, margin);
        return params;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /** Pages for a fixed list; a looping adapter repeats the list LOOP_ROUNDS times. */
    private class BannerAdapter extends PagerAdapter {
        private final CBViewHolderCreator creator;
        private final List<T> items;
        final boolean looping;

        BannerAdapter(CBViewHolderCreator creator, List<T> items, boolean looping) {
            this.creator = creator;
            this.items = items;
            this.looping = looping;
        }

        int realCount() {
            return items.size();
        }

        int toReal(int position) {
            return realCount() == 0 ? 0 : position % realCount();
        }

        int middleOf(int real) {
            return looping ? realCount() * (LOOP_ROUNDS / 2) + real : real;
        }

        @Override
        public int getCount() {
            return looping ? realCount() * LOOP_ROUNDS : realCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, int position) {
            int real = toReal(position);
            Holder<T> holder = (Holder<T>) creator.createHolder();
            View page = holder.createView(getContext());
            holder.UpdateUI(getContext(), real, items.get(real));
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
