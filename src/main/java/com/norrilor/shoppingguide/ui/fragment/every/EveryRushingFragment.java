/*
 * Shows a banner above two pages of EveryRushReadyListFragmentTest, for types "1" and "2", held in
 * a ViewPager and switched by two custom tab headers. Tapping a header or swiping the pager leads
 * to showRushingTab for page 0 and showReadyTab for page 1, which swap heights, backgrounds, icons
 * and text colors between the headers. The pager sits in a static field set in createContentView
 * and cleared in onDestroyView, so the static setPage works only while a view exists. onVisible
 * and onInvisible flip the static isRushingActive flag and write log lines.
 */
package com.norrilor.shoppingguide.ui.fragment.every;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dataoke.shoppingguide.app744792.R;
import com.norrilor.shoppingguide.adapter.BaseFragmentAdapter;
import com.norrilor.shoppingguide.ui.fragment.NineNineListFragment;
import com.norrilor.shoppingguide.ui.fragment.base.BaseFragment;
import com.norrilor.shoppingguide.util.common.CommonUtil;
import com.norrilor.shoppingguide.util.log.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


public class EveryRushingFragment extends BaseFragment
        implements View.OnClickListener {
    @Bind(R.id.iv_every_rushing_banner)
    ImageView iv_every_rushing_banner;
    @Bind(R.id.linear_rushing_base)
    LinearLayout linear_rushing_base;
    @Bind(R.id.iv_rushing_icon)
    ImageView iv_rushing_icon;
    @Bind(R.id.tv_rushing_title)
    TextView tv_rushing_title;
    @Bind(R.id.linear_to_rush_base)
    LinearLayout linear_to_rush_base;
    @Bind(R.id.iv_to_rush_icon)
    ImageView iv_to_rush_icon;
    @Bind(R.id.tv_to_rush_title)
    TextView tv_to_rush_title;

    /**
     * Static so setPage can reach it without an instance; the last instance to run
     * createContentView owns it, and it is null again after onDestroyView.
     */
    static ViewPager viewPager;
    /**
     * Set in onVisible; onInvisible clears it only when isVisible is still true after the base
     * call. Because it is static, it is shared by every instance.
     */
    public static boolean isRushingActive = false;

    private String[] tabNames;

    private String bannerUrl;

    private BaseFragmentAdapter pagerAdapter;
    private List<BaseFragment> tabFragments = new ArrayList<>();

    /**
     * Mirror of showRushingTab: the second header grows to 40 via dpToPx and takes the selected
     * background, icon and color, while the first shrinks to 35 and takes the normal ones. Both
     * containers' parents must be LinearLayouts for the layout-params casts to hold.
     */
    private void showReadyTab() {
        LinearLayout.LayoutParams rushingParams = (LinearLayout.LayoutParams) linear_rushing_base.getLayoutParams();
        rushingParams.height = CommonUtil.dpToPx(context.getApplicationContext(), 35.0);
        linear_rushing_base.setLayoutParams(rushingParams);

        LinearLayout.LayoutParams toRushParams = (LinearLayout.LayoutParams) linear_to_rush_base.getLayoutParams();
        toRushParams.height = CommonUtil.dpToPx(context.getApplicationContext(), 40.0);
        linear_to_rush_base.setLayoutParams(toRushParams);

        linear_rushing_base.setBackgroundResource(R.drawable.shape_radius_top_right_left_normal);
        linear_to_rush_base.setBackgroundResource(R.drawable.shape_radius_top_right_left_selected);
        iv_to_rush_icon.setBackgroundResource(R.drawable.icon_every_tab_top_watch_selected);
        iv_rushing_icon.setBackgroundResource(R.drawable.icon_every_tab_top_hot_normal);

        tv_rushing_title.setTextColor(getResources().getColor(R.color.color_tab_every_top_normal));
        tv_to_rush_title.setTextColor(getResources().getColor(R.color.color_tab_every_top_selected));


    }


    /**
     * The banner argument becomes bannerUrl in createContentView and is loaded into the banner
     * image at the end of initView.
     */
    public static EveryRushingFragment newInstance(String tag, String bannerUrl) {
        Bundle arguments = new Bundle();
        arguments.putString("tag", tag);
        arguments.putString("banner", bannerUrl);
        EveryRushingFragment rushingFragment = new EveryRushingFragment();
        rushingFragment.setArguments(arguments);
        return rushingFragment;

    }

    private void showRushingTab() {
        linear_rushing_base.setBackgroundResource(R.drawable.shape_radius_top_right_left_selected);

        LinearLayout.LayoutParams rushingParams = (LinearLayout.LayoutParams) linear_rushing_base.getLayoutParams();
        rushingParams.height = CommonUtil.dpToPx(context.getApplicationContext(), 40.0);
        linear_rushing_base.setLayoutParams(rushingParams);

        LinearLayout.LayoutParams toRushParams = (LinearLayout.LayoutParams) linear_to_rush_base.getLayoutParams();
        toRushParams.height = CommonUtil.dpToPx(context.getApplicationContext(), 35.0);
        linear_to_rush_base.setLayoutParams(toRushParams);

        linear_to_rush_base.setBackgroundResource(R.drawable.shape_radius_top_right_left_normal);

        iv_rushing_icon.setBackgroundResource(R.drawable.icon_every_tab_top_hot_selected);
        iv_to_rush_icon.setBackgroundResource(R.drawable.icon_every_tab_top_watch_normal);

        tv_rushing_title.setTextColor(getResources().getColor(R.color.color_tab_every_top_selected));
        tv_to_rush_title.setTextColor(getResources().getColor(R.color.color_tab_every_top_normal));

    }

    /**
     * Calls through to the pager, whose page listener then restyles the headers when the page
     * changes. When viewPager is null, before createContentView or after onDestroyView, this
     * throws.
     */
    public static void setPage(int index) {
        viewPager.setCurrentItem(index);
    }

    /**
     * Moves the pager and restyles the headers directly, so the styling also applies when index is
     * already the current page and no page-change event fires.
     */
    private void onTabSelected(int index) {
        viewPager.setCurrentItem(index);
        if (index == 0) {
            showRushingTab();
        } else {
            showReadyTab();
        }
    }



    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isVisible) {

            LogUtil.log("STAT_LOG_TAG-END->tab_nine");
            isRushingActive = false;


        }
    }


    @Override
    protected void lazyLoad() {
    }

    /**
     * Builds the pager with two list fragments and wires both page changes and header taps to the
     * same styling. It then selects page 0 and loads the banner.
     */
    @Override
    protected void initView() {

        tabNames = getResources().getStringArray(R.array.nine_nine_tab_name);

        tabFragments.add(EveryRushReadyListFragmentTest.newInstance("1"));
        tabFragments.add(EveryRushReadyListFragmentTest.newInstance("2"));


        pagerAdapter = new BaseFragmentAdapter(getChildFragmentManager(),
                context);
        pagerAdapter.setFragments(Arrays.asList(tabNames), tabFragments);

        viewPager.setAdapter(pagerAdapter);
        // With two pages, a limit of 2 keeps both list fragments' views alive across switches, so
        // neither one's onDestroyView cancels its countdown timers.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Position 0 styles the first header as selected; every other position styles the
                // second.
                if (position == 0) {

                    showRushingTab();
                } else {
                    showReadyTab();
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        linear_to_rush_base.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabSelected(1);
            }
        });

        linear_rushing_base.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabSelected(0);
            }
        });

        // Needed because a fresh pager already sits on page 0, so setCurrentItem(0) fires no
        // page-selected event to style the headers.
        onTabSelected(0);

        Glide.with(getActivity()).load(bannerUrl).into(iv_every_rushing_banner);


    }

    public void onDataRetry() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The pager is looked up by hand here rather than bound, and it is stored in the static field
     * that initView and setPage use.
     */
    @Override
    protected void createContentView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_every_rushing, container, false);
        viewPager = (ViewPager) rootView.findViewById(R.id.vp_every_rushing);
        bannerUrl = getArguments().getString("banner");

    }

    @Override
    protected void onVisible() {
        super.onVisible();
        isRushingActive = true;
        LogUtil.log("STAT_LOG_TAG-START->tab_nine");
        NineNineListFragment.doNothing();
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.log("STAT_LOG_TAG-onStart->tab_nine");
    }

    /**
     * Clearing the static pager keeps it from outliving this view; setPage throws until
     * createContentView runs again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        viewPager = null;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log("STAT_LOG_TAG-onResume->tab_nine");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.log("STAT_LOG_TAG-onPause->tab_nine");
    }
}
