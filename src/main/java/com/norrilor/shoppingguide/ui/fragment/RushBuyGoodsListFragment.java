/*
 * Shows rush-buy goods for one TabIndicator as a vertical single-column list with pull-to-refresh,
 * loading, error and empty views, with a RushBuyGoodsListPresenter loading the data through the
 * RushBuyListView getters. newInstance passes the indicator through the arguments.
 * createContentView reads it back while inflating the layout. onCreateView binds the views, and
 * initView sets up the list and makes the first lazyLoad call. The floating controls the presenter
 * updates come from static DdqActivity getters, so every instance works on the same ones.
 * onVisible starts a page-stat session named from the indicator, and onInvisible ends it when
 * isStatStarted is set.
 */
package com.norrilor.shoppingguide.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app744792.R;
import com.norrilor.shoppingguide.presenter.fpresenter.RushBuyGoodsListPresenter;
import com.norrilor.shoppingguide.presenter.fpresenter.contract.RushBuyListPresenter;
import com.norrilor.shoppingguide.ui.activity.DdqActivity;
import com.norrilor.shoppingguide.ui.fragment.contract.RushBuyListView;
import com.norrilor.shoppingguide.ui.fragment.base.BaseFragment;
import com.norrilor.shoppingguide.ui.widget.BetterRecyclerView;
import com.norrilor.shoppingguide.ui.widget.tablayout.TabIndicator;
import com.norrilor.shoppingguide.util.SpaceItemDecoration;
import com.norrilor.shoppingguide.util.log.LogUtil;
import com.xckj.stat.sdk.agent.StatAgent;

/**
 * 抢购列表listfragment
 */
public class RushBuyGoodsListFragment extends BaseFragment implements OnRefreshListener,
        OnItemClickListener, RushBuyListView {
    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.relative_empty_base)
    RelativeLayout relativeEmptyBase;
    private LinearLayoutManager layoutManager;
    /**
     * Created in createPresenter and used without a null check by lazyLoad and onRefresh.
     */
    private RushBuyListPresenter presenter;
    /**
     * getIndicator hands this to the presenter. It is the argument from newInstance once
     * createContentView has run.
     */
    private TabIndicator indicator = new TabIndicator();
    private int state = 0;

    /**
     * Shared by every instance, so it holds the value from whichever instance changed it most
     * recently: 0 after onResume, 1 after onPause.
     */
    public static int visibleState=0;

    /**
     * The indicator is stored under the key indicator, the key createContentView reads.
     */
    public static RushBuyGoodsListFragment newInstance(TabIndicator indicator) {
        Bundle args = new Bundle();
        args.putSerializable("indicator", indicator);

        RushBuyGoodsListFragment fragment = new RushBuyGoodsListFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected void onInvisible() {
        super.onInvisible();
        // isStatStarted is not set in this class. onPageEnd is sent only while it is true.
        if (isStatStarted) {
            StatAgent.onPageEnd();
        }
    }

    @Override
    protected void lazyLoad() {
        LogUtil.log("isVisible-->" + isVisible);
        if (isVisible && isPrepared) {
            // Position 1 is reported first. When the list already has an adapter it is then
            // overwritten by the first visible item, e.g. 6 if item 6 is at the top.
            presenter.updatePosition(1);
            //列表尚无适配器时首次请求数据
            if (recyclerGoodsList.getAdapter() == null) {
                // With no activity the presenter is neither reset nor asked to load.
                if (activity != null) {
                    presenter.resetState();
                    // The first load sends 70004, while onRefresh sends 70001 without resetting
                    // state.
                    presenter.loadData(70004);
                }
            } else {
                presenter.updatePosition(layoutManager.findFirstVisibleItemPosition());
            }
        }
    }

    @Override
    protected void initView() {
        recyclerGoodsList.setHasFixedSize(true);
        // One column, top to bottom, not reversed.
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(10010, 0));
        // isPrepared must be set first, or lazyLoad returns without loading.
        isPrepared = true;
        lazyLoad();
        mSwipeToLoadLayout.setOnRefreshListener(this);
    }

    @Override
    public void createPresenter() {
        // The presenter receives this fragment as its RushBuyListView.
        presenter = new RushBuyGoodsListPresenter(this);

    }

    @Override
    public Activity getAttachedActivity() {
        return activity;
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public TabIndicator getIndicator() {
        return indicator;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    /**
     * Lets the presenter show the empty-state view bound from relative_empty_base.
     */
    @Override
    public RelativeLayout getEmptyBaseLayout() {
        return relativeEmptyBase;
    }

    @Override
    public RelativeLayout getRelativeFloatBtn() {
        // The float button and its counters belong to DdqActivity's static state, not to this
        // fragment's layout.
        return DdqActivity.getRelativeFloatBtn();
    }

    @Override
    public LinearLayout getFloatBtnNum() {
        return DdqActivity.getFloatBtnNum();
    }

    @Override
    public TextView getFloatBtnNumCurrent() {
        return DdqActivity.getFloatBtnNumCurrent();
    }

    @Override
    public TextView getFloatBtnNumTotal() {
        return DdqActivity.getFloatBtnNumTotal();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onItemClick(int currentPosition) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public LinearLayout getFloatBtnToTop() {
        // The to-top control is also taken from DdqActivity, so it is shared with the other list
        // instances.
        return DdqActivity.getFloatBtnToTop();
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public Button getReloadButton() {
        return btnErrorReload;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_ddq_goods_list, container, false);
        // This overwrites the default indicator. If the argument is absent it becomes null, and
        // onVisible would then fail on getName.
        indicator = (TabIndicator) getArguments().getSerializable("indicator");

    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh asks for data with 70001.
        presenter.loadData(70001);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // getClass gives the runtime class, so an indicator named sale yields
        // RushBuyGoodsListFragment_sale.
        StatAgent.onPageStart(getClass().getSimpleName() + "_" + indicator.getName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the eight bound fields after the base teardown. Getters such as getRecyclerView
        // then return null.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        visibleState=0;
    }

    @Override
    public void onPause() {
        super.onPause();
        visibleState=1;
    }
}
