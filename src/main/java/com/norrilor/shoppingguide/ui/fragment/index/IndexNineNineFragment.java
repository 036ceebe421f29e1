/*
 * Builds the 9.9 page of the index screen: a custom tab strip over a ViewPager whose two pages are
 * NineNineListFragment instances named from a string array. createContentView inflates the layout
 * and stores the float-button views in static fields exposed through static getters. onCreateView
 * binds the annotated fields, and lazyLoad builds the tabs, pages and adapter. onVisible and
 * onInvisible maintain the static isPageActive flag and write start and end log markers.
 * onDestroyView releases the bindings and the static views.
 */
package com.norrilor.shoppingguide.ui.fragment.index;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app744792.R;
import com.norrilor.shoppingguide.adapter.BaseFragmentAdapter;
import com.norrilor.shoppingguide.ui.fragment.NineNineListFragment;
import com.norrilor.shoppingguide.ui.fragment.base.BaseFragment;
import com.norrilor.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.norrilor.shoppingguide.ui.widget.tablayout.TabIndicator;
import com.norrilor.shoppingguide.util.log.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 首页-9.9
 */
public class IndexNineNineFragment extends BaseFragment implements View.OnClickListener {
    @Bind(R.id.linear_tab)
    LinearLayout linearTab;
    @Bind(R.id.view_cut_line)
    View viewCutLine;
    @Bind(R.id.tab)
    FrameLayout tab;
    @Bind(R.id.viewpager)
    ViewPager viewpager;

    private CustomTabLayout tabLayout;
    private String[] tabNames;
    private List<TabIndicator> tabItems = new ArrayList<>();
    private List<BaseFragment> childFragments = new ArrayList<>();
    private BaseFragmentAdapter pagerAdapter;
    /**
     * Static, so the getters below return the views of the most recently created instance. They
     * return null before createContentView and after onDestroyView.
     */
    private static TextView floatBtnNumCurrent,floatBtnNumTotal;
    private static LinearLayout linearFloatBtnNum,linearFloatBtnToTop;
    private static RelativeLayout relativeFloatBtn;
    /**
     * Static flag: true from onVisible until onInvisible runs after a load, and shared by every
     * instance.
     */
    public static boolean isPageActive = false;
    public static RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    public static TextView getFloatBtnNumCurrent() {
        return floatBtnNumCurrent;
    }

    public static TextView getFloatBtnNumTotal() {
        return floatBtnNumTotal;
    }

    public static LinearLayout getFloatBtnToTop() {
        return linearFloatBtnToTop;
    }

    public static LinearLayout getFloatBtnNum() {
        return linearFloatBtnNum;
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // isLoaded comes from BaseFragment. The end marker and the flag reset wait for the page to
        // have loaded, so a page hidden before its first load leaves isPageActive as onVisible set
        // it.
        if (isLoaded) {
            LogUtil.log("STAT_LOG_TAG-END->tab_nine");

            isPageActive = false;
        }
    }

    @Override
    protected void lazyLoad() {
        tab.addView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_indicator_tab_nine, tab,
                false));
        tabLayout = (CustomTabLayout) tab.findViewById(R.id.custom_smart_text_tab);
        // The array must hold at least two names because indices 0 and 1 are read; a shorter array
        // throws ArrayIndexOutOfBoundsException.
        tabNames = getResources().getStringArray(R.array.nine_nine_tab_name);
        childFragments.add(NineNineListFragment.newInstance(
                tabNames[0]));
        childFragments.add(NineNineListFragment.newInstance(
                tabNames[1]));

        // getChildFragmentManager keeps the two list pages nested under this fragment rather than
        // under the activity.
        pagerAdapter = new BaseFragmentAdapter(getChildFragmentManager(), context);
        List<String> tabNameList = Arrays.asList(tabNames);
        pagerAdapter.setFragments(tabNameList,childFragments);
        viewpager.setAdapter(pagerAdapter);
        // Builds one indicator per name in array order, the same order given to the adapter, so
        // with two names indicator 0 carries the title of page 0 and indicator 1 that of page 1.
        for (String tabName : tabNameList) {
            TabIndicator tabItem = new TabIndicator();
            tabItem.setTitle(tabName);
            tabItems.add(tabItem);
        }
        tabLayout.setViewPager(viewpager,tabItems);
        // A limit of 2 keeps pages up to two positions from the current one alive, so both list
        // pages stay created when the user switches tabs.
        viewpager.setOffscreenPageLimit(2);
    }

    @Override
    public void initView() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.fragment_index_nine_nine,container,false);
        floatBtnNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        floatBtnNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        linearFloatBtnNum = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        linearFloatBtnToTop = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        relativeFloatBtn = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Set on every visible call, unlike the reset in onInvisible, which waits for isLoaded.
        isPageActive = true;
        LogUtil.log("STAT_LOG_TAG-START->tab_nine");
        NineNineListFragment.doNothing();

    }

    @Override
    public void onStart() {
        super.onStart();
        // The STAT_LOG_TAG lines trace this tab's lifecycle. START and END pair with visibility,
        // while onStart, onResume and onPause follow the fragment lifecycle.
        LogUtil.log("STAT_LOG_TAG-onStart->tab_nine");

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // tabLayout is an instance field in this class, so only the static float-button views need
        // clearing by hand after unbind.
        ButterKnife.unbind(this);
        floatBtnNumCurrent = null;
        floatBtnNumTotal = null;
        linearFloatBtnNum = null;
        linearFloatBtnToTop = null;
        relativeFloatBtn = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {}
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
