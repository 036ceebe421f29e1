/*
 * Hosts the rush-buy page of the index screen: a title, a tab strip, a pager, a loading layout and
 * a set of float-button views, with loading handed to a RushHourPresenter. initView creates the
 * presenter, and onCreateView binds the annotated fields. lazyLoad then sets the title text,
 * inflates the custom tab strip into the tab container and starts presenter.loadData. The pager,
 * loading-layout and tab-background getters implement IndexFragmentView, the interface passed to
 * the presenter as this. Several references are static, so they describe the latest instance, and
 * onDestroyView nulls them.
 */
package com.norrilor.shoppingguide.ui.fragment.index;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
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
import com.norrilor.shoppingguide.presenter.fpresenter.RushHourPresenter;
import com.norrilor.shoppingguide.presenter.fpresenter.contract.IndexPresenter;
import com.norrilor.shoppingguide.ui.fragment.contract.IndexFragmentView;
import com.norrilor.shoppingguide.ui.fragment.base.BaseFragment;
import com.norrilor.shoppingguide.ui.widget.HackyViewPager;
import com.norrilor.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.norrilor.shoppingguide.ui.widget.tablayout.TabIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页-抢购
 */
public class IndexDdqFragment extends BaseFragment implements IndexFragmentView {
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;
    @Bind(R.id.tab)
    FrameLayout tab;
    @Bind(R.id.relative_tab_bac)
    RelativeLayout relativeTabBac;
    @Bind(R.id.tv_title_rush_buy)
    TextView tvTitleRushBuy;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    /**
     * Static, so these hold the views of the most recently created instance; they are cleared with
     * its view.
     */
    private static TextView floatBtnNumCurrent,floatBtnNumTotal;
    private static LinearLayout linearFloatBtnNum,linearFloatBtnToTop;
    private static RelativeLayout relativeFloatBtn;
    /**
     * Static and only assigned in lazyLoad, so getTabLayout returns null until the first lazy load
     * and after the view is destroyed.
     */
    static CustomTabLayout tabLayout;
    public static List<TabIndicator> tabItems = new ArrayList<>();
    private String title = "Title";
    private IndexPresenter presenter;

    public static CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    /**
     * Only keyCode decides the result: it is false for KEYCODE_BACK and true for any other key.
     * The event argument is never read.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            return false;
        } else {
            return true;
        }
    }

    /**
     * The tag goes into the arguments bundle under the key "tag", so it survives the system
     * recreating the fragment.
     */
    public static IndexDdqFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexDdqFragment fragment = new IndexDdqFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onInvisible() {

    }

    /**
     * Relies on initView having created the presenter and on the bound fields being set. If either
     * is missing, the first use throws NullPointerException.
     */
    @Override
    protected void lazyLoad() {
        title = "整点限时抢-咚咚抢";
        tvTitleRushBuy.setText(title);
        // The strip is inflated with tab as parent so its root gets FrameLayout layout params, but
        // it is not attached; addView attaches it explicitly. tabLayout is then looked up inside
        // that strip and assigned before loadData starts.
        tab.addView(LayoutInflater.from(getActivity())
                .inflate(R.layout.layout_indicator_custom_tab_rush_hour, tab, false));
        tabLayout = (CustomTabLayout) tab.findViewById(R.id.custom_smart_text_tab_rush_hour);
        presenter.loadData();
    }

    @Override
    public void initView() {
        // The presenter is given this fragment as its IndexFragmentView. It has to exist before
        // lazyLoad calls loadData.
        presenter = new RushHourPresenter(this);
    }

    @Override
    public Activity getHostActivity() {

        // activity is a field inherited from BaseFragment.
        return activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class supplies the root view. Binding to it fills the five @Bind fields, so
        // they stay null until this runs.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewpager;
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    protected void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The float-button views are looked up by hand rather than bound, so onDestroyView clears
        // these static references itself.
        rootView = inflater.inflate(R.layout.fragment_index_ddq, container, false);
        floatBtnNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        floatBtnNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        linearFloatBtnNum = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        linearFloatBtnToTop = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        relativeFloatBtn = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public RelativeLayout getTabBackground() {
        return relativeTabBac;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the @Bind fields. The static float-button and tab references are not
        // part of the binder, so they are cleared by hand, which lets the destroyed view tree be
        // released.
        ButterKnife.unbind(this);
        floatBtnNumCurrent = null;
        floatBtnNumTotal = null;
        linearFloatBtnNum = null;
        linearFloatBtnToTop = null;
        relativeFloatBtn = null;
        tabLayout = null;
    }


}
