/*
 * Shows one goods category as a two-column grid with pull-to-refresh. The category id travels from
 * newInstance through the arguments bundle into createContentView, onCreateView binds the views,
 * and initView configures the grid before making the first lazyLoad call. lazyLoad does real work
 * only when the page is both visible and prepared. On the first such pass the presenter sets up
 * views and listeners and loads data, and later passes just report the scroll position. The
 * presenter, built in createPresenter, drives the views through the TodayCategoryView getters,
 * while the floating buttons and title view come from IndexTodayNewsFragment's static getters.
 */
package com.norrilor.shoppingguide.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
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
import com.norrilor.shoppingguide.presenter.fpresenter.TodayCategoryPresenterImpl;
import com.norrilor.shoppingguide.presenter.fpresenter.contract.TodayCategoryPresenter;
import com.norrilor.shoppingguide.ui.fragment.base.BaseFragment;
import com.norrilor.shoppingguide.ui.fragment.contract.TodayCategoryView;
import com.norrilor.shoppingguide.ui.fragment.index.IndexTodayNewsFragment;
import com.norrilor.shoppingguide.ui.widget.BetterRecyclerView;
import com.norrilor.shoppingguide.ui.widget.GoodsListOrderByView;
import com.norrilor.shoppingguide.util.SpaceItemDecoration;
import com.xckj.stat.sdk.agent.StatAgent;

/**
 * 首页 类目页面 ， 复用首页今日推荐界面
 */
public class IndexTodayCategoryFragment extends BaseFragment implements
        OnRefreshListener,
        OnItemClickListener,
        TodayCategoryView {
    ///////////////////////////////////////////////////////////////////////////
    // attr
    ///////////////////////////////////////////////////////////////////////////
    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.order_view_today_category)
    GoodsListOrderByView orderView;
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

    IndexTodayNewsFragment newsFragment = new IndexTodayNewsFragment();
    /**
     * Built by createPresenter; lazyLoad and onRefresh dereference it without a check, so it must
     * exist before either runs.
     */
    private TodayCategoryPresenter presenter;
    /**
     * Null until initView; the presenter gets it through getLayoutManager, and lazyLoad reads it
     * on repeat visits.
     */
    private GridLayoutManager layoutManager;
    /**
     * Starts as an empty string and is replaced only by a non-empty argument, so a missing or null
     * cid leaves getCid and the stat page name with "" rather than null.
     */
    private String cid = "";

    /**
     * tabName is not stored; only cid reaches the arguments bundle, and createContentView reads it back
     * under the same "cid" key.
     */
    public static IndexTodayCategoryFragment newInstance(String tabName, String cid) {
        Bundle bundle = new Bundle();
        bundle.putString("cid", cid);
        IndexTodayCategoryFragment indexCategoryFragment = new IndexTodayCategoryFragment();
        // Keeping cid in the arguments lets a fragment that the system re-creates read it back the
        // same way in createContentView.
        indexCategoryFragment.setArguments(bundle);
        return indexCategoryFragment;
    }

    ///////////////////////////////////////////////////////////////////////////
    // cycle
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isStatStarted) {
            StatAgent.onPageEnd();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // 页面可见且视图已初始化后才加载数据
    @Override
    protected void lazyLoad() {
        // Runs from two paths, visibility changes and the end of initView, so both flags must
        // hold before anything touches the presenter or views.
        if (isVisible && isPrepared) {
            // Position 1 is reported on every qualifying pass; when the list already has an
            // adapter it is replaced at once by the real first visible row.
            presenter.updatePosition(1);
            // A null adapter marks the first qualifying pass since this view was built, so the
            // presenter installs views and listeners and starts the initial load with code 70002.
            if (recyclerGoodsList.getAdapter() == null) {
                presenter.setupViews();
                presenter.setupListeners();
                presenter.loadData(70002);
            } else {
                // Later visits keep the loaded list and only pass the first visible index, for
                // example 14 when the fifteenth item is at the top, or -1 when nothing is laid
                // out.
                presenter.updatePosition(layoutManager.findFirstVisibleItemPosition());
            }
        }
    }

    @Override
    protected void initView() {
        recyclerGoodsList.setHasFixedSize(true);
        // Two spans per row; the presenter reaches this same manager through getLayoutManager.
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(10003, 8));
        // The refresh listener is set before lazyLoad, so a pull can never arrive before
        // the presenter's listeners are wired.
        mSwipeToLoadLayout.setOnRefreshListener(this);
        // Must be set before lazyLoad is called, or the first visible pass would skip
        // loading.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds after the base class has built the view; the base is expected to call createContentView,
        // which sets rootView from the inflated layout.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With attachToRoot false the container only supplies layout parameters, and the base
        // class decides where rootView goes.
        rootView = inflater.inflate(R.layout.fragment_toady_category, container, false);
        Bundle bundle = getArguments();
        // getArguments is used without a null check, so the fragment has to be created with
        // arguments, as newInstance does, or this line throws.
        String argCid = bundle.getString("cid");
        if (!TextUtils.isEmpty(argCid)) {
            this.cid = argCid;
        }
        Log.e("tabName------------>>>", "cid" + cid);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base teardown and nulls all eight bound view fields through the binder;
        // the next onCreateView binds fresh views.
        ButterKnife.unbind(this);
    }

    ///////////////////////////////////////////////////////////////////////////
    // override methods
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onRefresh() {
        // A pull reloads through the same presenter with code 70001, whereas the first load in
        // lazyLoad passes 70002.
        presenter.loadData(70001);
    }

    @Override
    public void createPresenter() {
        // The presenter receives this fragment as its TodayCategoryView and reaches every view
        // through the getters below.
        presenter = new TodayCategoryPresenterImpl(this);
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public BetterRecyclerView getRecyclerGoodsList() {
        return recyclerGoodsList;
    }

    @Override
    public String getCid() {
        return cid;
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
     * These float-button and title views come from IndexTodayNewsFragment's static getters rather
     * than this fragment's binding, the same source the new-arrival page uses.
     */
    @Override
    public RelativeLayout getRelativeFloatBtn() {
        return IndexTodayNewsFragment.getRelativeFloatBtn();
    }

    @Override
    public LinearLayout getLinearFloatBtnNum() {
        return IndexTodayNewsFragment.getLinearFloatBtnNum();
    }

    @Override
    public TextView getTvFloatBtnNumCurrent() {
        return IndexTodayNewsFragment.getTvFloatBtnNumCurrent();
    }

    @Override
    public TextView getTvFloatBtnNumTotal() {
        return IndexTodayNewsFragment.getTvFloatBtnNumTotal();
    }

    @Override
    public LinearLayout getLinearFloatBtnToTop() {
        return IndexTodayNewsFragment.getLinearFloatBtnToTop();
    }

    @Override
    public View getTodayTitleView() {
        return IndexTodayNewsFragment.getTodayTitleView();
    }
    @Override
    protected void onVisible() {
        super.onVisible();
        // The page name carries the cid, so each category tab counts separately; onInvisible ends
        // the page only if the base marked it started.
        StatAgent.onPageStart(getClass().getSimpleName()+"_cid=" + cid);
    }
    /**
     * Handed to the presenter together with getLinearLoading and getBtnErrorReload; this class
     * itself never changes their visibility.
     */
    @Override
    public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }


    @Override
    public LinearLayout getLinearLoading() {
        return linearLoading;
    }

    @Override
    public GoodsListOrderByView getOrderView() {
        return orderView;
    }

    @Override
    public Button getBtnErrorReload() {
        return btnErrorReload;
    }
}
