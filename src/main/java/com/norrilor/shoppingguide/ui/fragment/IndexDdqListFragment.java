/*
 * Shows one tab's list in a pull-to-refresh recycler and leaves loading it to an
 * IndexListPresenter, which works through the IndexListView getters on this fragment. The tab is
 * described by a TabIndicator passed in the arguments: createContentView restores it, getIndicator
 * exposes it, and onVisible names the stats page after it. initView prepares the recycler, sets
 * isPrepared and calls lazyLoad. lazyLoad does nothing unless the tab is visible and prepared;
 * then it either starts the first load or, once an adapter exists, just records the first visible
 * row. Error, loading and empty views come both from this layout and, through static getters, from
 * DdqActivity.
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
import com.norrilor.shoppingguide.presenter.fpresenter.IndexListPresenterImpl;
import com.norrilor.shoppingguide.presenter.fpresenter.ipresenter.IndexListPresenter;
import com.norrilor.shoppingguide.ui.activity.DdqActivity;
import com.norrilor.shoppingguide.ui.fragment.iview.IndexListView;
import com.norrilor.shoppingguide.ui.fragment.base.BaseFragment;
import com.norrilor.shoppingguide.ui.widget.BetterRecyclerView;
import com.norrilor.shoppingguide.ui.widget.tablayout.TabIndicator;
import com.norrilor.shoppingguide.util.SpaceItemDecoration;
import com.norrilor.shoppingguide.util.log.LogUtil;
import com.xckj.stat.sdk.agent.StatAgent;

public class IndexDdqListFragment extends BaseFragment implements OnRefreshListener,
        OnItemClickListener, IndexListView {

    private LinearLayoutManager layoutManager;
    /**
     * This default instance is only used until createContentView swaps in the one from the arguments.
     */
    private TabIndicator indicator = new TabIndicator();
    private int pageCount = 0;
    /**
     * Static and separate from DdqGoodsListFragment's field of the same name: 0 after any instance
     * of this class resumes, 1 after any pauses, and the last call wins.
     */
    public static int resumeState = 0;

    /**
     * Created in createPresenter with this fragment as its view; lazyLoad and onRefresh expect it
     * to be set.
     */
    private IndexListPresenter presenter;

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

    /**
     * Stores the indicator under "indicator", the key createContentView reads back; TabIndicator
     * has to be Serializable for putSerializable to accept it.
     */
    public static IndexDdqListFragment newInstance(TabIndicator indicator) {
        Bundle args = new Bundle();
        args.putSerializable("indicator", indicator);
        IndexDdqListFragment fragment = new IndexDdqListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Ends the stats page only when the base class marks one started, matching onPageStart in
     * onVisible.
     */
    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isStatStarted) {
            StatAgent.onPageEnd();
        }
    }

    @Override
    protected void lazyLoad() {
        LogUtil.log("isVisible-->" + isVisible);
        // Loads only after initView has set isPrepared and the tab is visible; either one missing
        // makes the call do nothing.
        if (isVisible && isPrepared) {
            presenter.setCurrentPosition(1);
            // A null adapter marks the first load: initData runs, then loadData with code 70004;
            // nothing runs when activity is null.
            if (recyclerGoodsList.getAdapter() == null) {
                if (null != activity) {
                    presenter.initData();
                    presenter.loadData(70004);
                }
            } else {
                // On a revisit the list is kept and the presenter only gets the first visible row,
                // or -1 if no row is laid out.
                presenter.setCurrentPosition(layoutManager.findFirstVisibleItemPosition()
                );
            }
        }
    }

    /**
     * 初始化视图
     */
    @Override
    protected void initView() {
        recyclerGoodsList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(activity,
                LinearLayoutManager.VERTICAL, false);// 默认是垂直布局
        recyclerGoodsList.setLayoutManager(layoutManager);
        // Same spacing setup as DdqGoodsListFragment, except that the second argument is 0 instead
        // of 8.
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(
                10010, 0));
        // isPrepared is set before lazyLoad, which returns early without it.
        isPrepared = true;
        lazyLoad();
        // Registered after the first lazyLoad, so no onRefresh can arrive before the recycler and
        // layout manager are set.
        mSwipeToLoadLayout.setOnRefreshListener(this);
    }

    @Override
    public void createPresenter() {
        presenter = new IndexListPresenterImpl(this);
    }

    @Override
    public Activity getHostActivity() {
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
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public RelativeLayout getEmptyBaseView() {
        return relativeEmptyBase;
    }

    @Override
    public RelativeLayout getActivityEmptyView() {
        // Read from DdqActivity's static getters, so these views are held at class level rather
        // than owned by this fragment's layout.
        return DdqActivity.getEmptyView();
    }

    @Override
    public LinearLayout getActivityErrorLayout() {
        return DdqActivity.getErrorLayout();
    }

    @Override
    public TextView getActivityErrorText() {
        return DdqActivity.getErrorText();
    }

    @Override
    public TextView getActivityReminderText() {
        return DdqActivity.getReminderText();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding runs on the view the base class returns, so the @Bind fields stay null until
        // super.onCreateView has finished.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public LinearLayout getActivityLoadingLayout() {
        return DdqActivity.getLoadingLayout();
    }

    @Override
    public LinearLayout getErrorLayout() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_ddq_goods_list, container, false);
        Bundle bundle = getArguments();
        // The arguments must hold an "indicator"; a missing one leaves null here and
        // onVisible fails on getName().
        indicator = (TabIndicator) bundle.getSerializable("indicator");
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads with code 70001, not the 70004 used by the first load in
        // lazyLoad.
        presenter.loadData(70001);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // For an indicator named "Shoes" the page becomes "IndexDdqListFragment_Shoes"; getName is
        // called on every visible event.
        StatAgent.onPageStart(getClass().getSimpleName() + "_"
                + indicator.getName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the @Bind fields; a later onCreateView binds the new layout's views.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeState = 0;
    }

    @Override
    public void onPause() {
        super.onPause();
        resumeState = 1;
    }
}
