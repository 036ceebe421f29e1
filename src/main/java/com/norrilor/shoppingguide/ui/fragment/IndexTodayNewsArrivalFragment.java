/*
 * Shows the new-arrival goods tab as a two-column grid with pull-to-refresh, loading lazily once
 * the tab is visible and its views are ready. initView configures the grid and calls lazyLoad. The
 * first qualifying pass has the presenter set up views and load data, and later passes only report
 * the scroll position. Refresh first asks IndexTodayNewsFragment to refresh its shared data and
 * then reloads this list. The presenter obtains views through the NewsArrivalView getters, several
 * of which forward to IndexTodayNewsFragment's static getters, and three private flags track
 * visibility and load state across the lifecycle callbacks that log them.
 */
package com.norrilor.shoppingguide.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app744792.R;
import com.norrilor.shoppingguide.presenter.fpresenter.NewsArrivalPresenterImpl;
import com.norrilor.shoppingguide.presenter.fpresenter.contract.NewsArrivalPresenter;
import com.norrilor.shoppingguide.ui.fragment.base.BaseFragment;
import com.norrilor.shoppingguide.ui.fragment.contract.NewsArrivalView;
import com.norrilor.shoppingguide.ui.fragment.index.IndexTodayNewsFragment;
import com.norrilor.shoppingguide.util.SpaceItemDecoration;
import com.norrilor.shoppingguide.util.log.LogUtil;
import com.xckj.stat.sdk.agent.StatAgent;

public class IndexTodayNewsArrivalFragment extends BaseFragment implements
        OnRefreshListener,
        NewsArrivalView,
        AdapterView.OnItemClickListener,
        ViewPager.OnPageChangeListener {

    @Bind(R.id.swipe_target)
    RecyclerView recyclerNewsArrival;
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

    /**
     * Built by createPresenter; lazyLoad and onRefresh use it unchecked, so it must exist before
     * either runs.
     */
    private NewsArrivalPresenter presenter;
    private GridLayoutManager layoutManager;
    /**
     * Set true in lazyLoad and never cleared in this class; the lifecycle logs are its only
     * readers here.
     */
    private boolean otherBuyTimerStarted = false; //抢购信息的定时器是否启动
    /**
     * True from onVisible or a lazyLoad pass until onInvisible clears it.
     */
    private boolean showTop = false; //当前页面是否显示

    private boolean dataRequested = false; //该界面作为当前Tab页展示时，数据是否已请求

    /**
     * Only tabName reaches the bundle, under "tag". Unlike the category page no cid is passed, and
     * onVisible uses a fixed stat suffix instead.
     */
    public static IndexTodayNewsArrivalFragment newInstance(String tabName, BaseFragment mBaseFragment) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", tabName);
        IndexTodayNewsArrivalFragment fragment = new IndexTodayNewsArrivalFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    ///////////////////////////////////////////////////////////////////////////
    // cycle
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public void onPause() {
        super.onPause();
        LogUtil.log("page_status--->onPause\nisShowTop--" + showTop + "\nisOtherBuyTimerStart--" + otherBuyTimerStarted);
    }

    @Override
    protected void onInvisible() {
        LogUtil.log("page_status--->onInvisible\nisShowTop--" + showTop + "\nisOtherBuyTimerStart--" + otherBuyTimerStarted);
        super.onInvisible();
        // Cleared after super.onInvisible so the log above still prints the value held before the
        // pause.
        showTop = false;
        if (isStatStarted) {
            StatAgent.onPageEnd();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log("page_status--->onResume\nisShowTop--" + showTop + "\nisOtherBuyTimerStart--" + otherBuyTimerStarted);
    }

    // 页面可见且视图已初始化后才加载数据
    @Override
    protected void lazyLoad() {
        // Both visibility and view preparation are required, since this runs from visibility
        // callbacks and from initView.
        if (isVisible && isPrepared) {
            // All three flags are set before the adapter check, so every qualifying pass sets
            // them, whether or not it is the first load.
            presenter.updatePosition(1);
            otherBuyTimerStarted = true;
            dataRequested = true;
            showTop = true;
            // On the first pass views are set up and loadData is called with no code, with no
            // separate setupListeners step as in the category page.
            if (recyclerNewsArrival.getAdapter() == null) {
                presenter.setupViews();
                presenter.loadData();
            } else {
                // Repeat visits keep the list and pass the first visible index, such as 6 when the
                // seventh item is at the top, or -1 if none is laid out.
                presenter.updatePosition(layoutManager.findFirstVisibleItemPosition());
            }
        }
    }

    @Override
    protected void initView() {
        recyclerNewsArrival.setHasFixedSize(true);
        // Two spans per row; the presenter reaches this same manager through getLayoutManager.
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerNewsArrival.setLayoutManager(layoutManager);
        recyclerNewsArrival.addItemDecoration(new SpaceItemDecoration(10001, 8));
        isPrepared=true;
        lazyLoad();
        // Set after lazyLoad, unlike the category page, so the refresh listener is attached
        // only after the first load may already have started.
        mSwipeToLoadLayout.setOnRefreshListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Nothing is read from the arguments here; the view is inflated with attachToRoot false,
        // and the base class places it.
        rootView = inflater.inflate(R.layout.fragment_today_news_arrival, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the six bound fields through the binder after the base teardown.
        ButterKnife.unbind(this);
    }

    @Override
    public void loadAllData() {
        // The presenter's request to reload everything is forwarded to IndexTodayNewsFragment's
        // static loadAllData.
        IndexTodayNewsFragment.loadAllData();
    }

    ///////////////////////////////////////////////////////////////////////////
    // override methods
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onRefresh() {
        // The shared data in IndexTodayNewsFragment is refreshed before this tab's own list
        // reloads.
        IndexTodayNewsFragment.refreshData();
        presenter.loadData();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onVisible() {
        super.onVisible();
        LogUtil.log("page_status--->onVisible\nisShowTop--" + showTop + "\nisOtherBuyTimerStart--" + otherBuyTimerStarted);
        // Set after the log, so the log shows the value held before the page became visible.
        showTop = true;
        // The stat name uses a fixed suffix rather than a cid; onInvisible ends it only when
        // isStatStarted is set.
        StatAgent.onPageStart(getClass().getSimpleName()+"_cid="+"shangxin");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void createPresenter() {
        presenter = new NewsArrivalPresenterImpl(this);
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public RecyclerView getRecyclerNewsArrival() {
        return recyclerNewsArrival;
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
     * Float-button and title views come from IndexTodayNewsFragment's static getters, the same
     * source the category page uses.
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
    public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }
}
