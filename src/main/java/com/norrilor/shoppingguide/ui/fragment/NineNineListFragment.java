/*
 * Shows one category of nine-nine goods as a two-column grid with pull-to-refresh, loading, error
 * and sort-order views, while a NineNineGoodsListPresenter loads the data and reaches these views
 * through the GoodsListView2 getters. The category tag travels from newInstance through the
 * arguments into createContentView, which also inflates the layout. onCreateView then binds the
 * views, and initView sets up the grid and triggers the first lazyLoad. lazyLoad asks for the
 * first page only while the list has no adapter, and otherwise just reports the scroll position.
 * onVisible and onInvisible open and close a page-stat session named after the category.
 */
package com.norrilor.shoppingguide.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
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
import com.norrilor.shoppingguide.presenter.fpresenter.NineNineGoodsListPresenter;
import com.norrilor.shoppingguide.presenter.fpresenter.contract.GoodsListPresenter2;
import com.norrilor.shoppingguide.ui.fragment.base.BaseFragment;
import com.norrilor.shoppingguide.ui.fragment.contract.GoodsListView2;
import com.norrilor.shoppingguide.ui.fragment.index.IndexNineNineFragment;
import com.norrilor.shoppingguide.ui.widget.BetterRecyclerView;
import com.norrilor.shoppingguide.ui.widget.GoodsListOrderByView;
import com.norrilor.shoppingguide.util.SpaceItemDecoration;
import com.norrilor.shoppingguide.util.log.LogUtil;
import com.xckj.stat.sdk.agent.StatAgent;

/**
 * 9.9包邮
 */
public class NineNineListFragment extends BaseFragment implements OnRefreshListener,
        OnItemClickListener, GoodsListView2 {
    /**
     * Prefix of the page name given to StatAgent.onPageStart in onVisible.
     */
    private static String classTag = NineNineListFragment.class.getSimpleName();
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
    @Bind(R.id.order_view_nine_nine_list)
    GoodsListOrderByView orderView;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    private GridLayoutManager layoutManager;
    /**
     * Stays empty when the category_tag argument is null or empty.
     */
    private String categoryTag = "";
    /**
     * Set in createPresenter. lazyLoad and onRefresh call it without a null check, so
     * createPresenter must have run before either.
     */
    private GoodsListPresenter2 presenter;

    public static void doNothing() {
    }

    /**
     * The key category_tag written here is the one createContentView reads back.
     */
    public static NineNineListFragment newInstance(String categoryTag) {
        Bundle args = new Bundle();
        args.putString("category_tag", categoryTag);

        NineNineListFragment fragment = new NineNineListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // The session is closed only while isVisible is true. The log lines record the parent
        // page's isPageActive flag and this tab's category.
        if (isVisible) {
            LogUtil.log("STAT_LOG_TAG-END-isVisible>" + IndexNineNineFragment.isPageActive);
            LogUtil.log("STAT_LOG_TAG-onInvisible->" + categoryTag);
            StatAgent.onPageEnd();
        }
    }

    @Override
    protected void lazyLoad() {
        // Runs only when visible and prepared; initView sets isPrepared and then calls lazyLoad
        // itself, so a fragment that became visible before its views existed still loads.
        if (isVisible && isPrepared) {
            LogUtil.log("STAT_LOG_TAG-->" + categoryTag);
            // Position 1 is sent first in every case. With an adapter already set it is then
            // replaced, so a grid scrolled to item 14 ends with 14.
            presenter.updatePosition(1);
            //列表尚无适配器时首次请求数据
            if (recyclerGoodsList.getAdapter() == null) {
                // Without an attached activity nothing is reset or requested, and a later lazyLoad
                // with no adapter will try again.
                if (activity != null) {
                    presenter.resetState();
                    // This first load passes 70002 to the presenter, while onRefresh passes 70001.
                    presenter.loadData(70002);
                }
            } else {
                presenter.updatePosition(layoutManager.findFirstVisibleItemPosition());
            }
        }
    }

    @Override
    protected void initView() {
        recyclerGoodsList.setHasFixedSize(true);
        // Two columns, so each row holds two goods cells.
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(10006, 8));
        // isPrepared must be set before lazyLoad is called, or the guard in lazyLoad drops this
        // first load.
        isPrepared = true;
        lazyLoad();

        // Registered after the first lazyLoad. From then on a pull on the layout calls onRefresh.
        mSwipeToLoadLayout.setOnRefreshListener(this);
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public String getCategoryTag() {
        return categoryTag;
    }

    @Override
    public GoodsListOrderByView getOrderView() {
        return orderView;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }


    @Override
    public GridLayoutManager getLayoutManager() {
        return layoutManager;
    }

    /**
     * The float-button views are the parent page's shared floating controls, not views from this
     * fragment's layout, so every category tab updates the same widgets.
     */
    @Override
    public RelativeLayout getRelativeFloatBtn() {
        return IndexNineNineFragment.getRelativeFloatBtn();
    }

    @Override
    public LinearLayout getFloatBtnNum() {
        return IndexNineNineFragment.getFloatBtnNum();
    }

    @Override
    public TextView getFloatBtnNumCurrent() {
        return IndexNineNineFragment.getFloatBtnNumCurrent();
    }

    @Override
    public TextView getFloatBtnNumTotal() {
        return IndexNineNineFragment.getFloatBtnNumTotal();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Views are bound after the base class has inflated rootView, so every @Bind field
        // refers to that layout.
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
        return IndexNineNineFragment.getFloatBtnToTop();
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        // The error reload layout comes from this fragment's own layout, unlike the float-button
        // views.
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
    public void createPresenter() {
        // The presenter gets this fragment as its GoodsListView2, so it works on views only
        // through the getters above.
        presenter = new NineNineGoodsListPresenter(this);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        LogUtil.log("STAT_LOG_TAG-isVisible->" + IndexNineNineFragment.isPageActive);
        LogUtil.log("STAT_LOG_TAG-onVisible->" + categoryTag);
        // For category tag shoes the page name is NineNineListFragment_categoryTag=shoes. With no
        // tag it ends at the equals sign.
        StatAgent.onPageStart(classTag + "_categoryTag=" + categoryTag);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_nine_nine_list, container, false);

        // Relies on arguments set by newInstance.
        String tempCategoryTag = getArguments().getString("category_tag");
        if (!TextUtils.isEmpty(tempCategoryTag)) {
            categoryTag = tempCategoryTag;
        }


    }


    @Override
    public void onRefresh() {

        // Pull-to-refresh reloads with 70001 and, unlike the first load in lazyLoad, without
        // calling resetState first.
        presenter.loadData(70001);
    }


    @Override
    public void onStart() {
        super.onStart();
        LogUtil.log("STAT_LOG_TAG-onStart->" + categoryTag);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super.onDestroyView clears all eight bound fields, so view getters
        // return null until the next onCreateView binds again.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log("STAT_LOG_TAG-onResume->" + categoryTag);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.log("STAT_LOG_TAG-onPause->" + categoryTag);
    }
}
