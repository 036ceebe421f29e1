/*
 * Shows one tab's goods list in a pull-to-refresh recycler and leaves fetching and filling it to a
 * GoodsListPresenter, which reaches back into the fragment through the GoodsListView getters.
 * createContentView inflates the layout and reads typeTag, the views are bound, and initView sets
 * up the layout manager, marks the fragment prepared and calls lazyLoad. lazyLoad acts only when
 * the tab is both visible and prepared; on later visits it keeps the list and only updates the
 * presenter's position. Becoming visible or invisible starts or ends a stats page named after
 * typeTag.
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
import com.norrilor.shoppingguide.presenter.fpresenter.GoodsListPresenterImpl;
import com.norrilor.shoppingguide.presenter.fpresenter.ipresenter.GoodsListPresenter;
import com.norrilor.shoppingguide.ui.activity.DdqActivity;
import com.norrilor.shoppingguide.ui.fragment.base.BaseFragment;
import com.norrilor.shoppingguide.ui.fragment.iview.GoodsListView;
import com.norrilor.shoppingguide.ui.widget.BetterRecyclerView;
import com.norrilor.shoppingguide.util.SpaceItemDecoration;
import com.norrilor.shoppingguide.util.log.LogUtil;
import com.xckj.stat.sdk.agent.StatAgent;

public class DdqGoodsListFragment extends BaseFragment implements OnRefreshListener,
        OnItemClickListener, GoodsListView {

    private LinearLayoutManager layoutManager;
    /**
     * Read from the "typeTag" argument in createContentView and exposed through getTypeTag;
     * onVisible also builds the stats page name from it.
     */
    private int typeTag = 0;
    private int pageCount = 0;
    /**
     * Static, so one value is shared by every instance of this class: 0 after any instance
     * resumes, 1 after any pauses, and whichever of those calls ran last decides it.
     */
    public static int resumeState = 0;

    /**
     * Set in createPresenter; lazyLoad and onRefresh expect it to be set.
     */
    private GoodsListPresenter presenter;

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
     * typeTag travels in the arguments Bundle so it survives the fragment being recreated;
     * createContentView reads it back with a default of 0.
     */
    public static DdqGoodsListFragment newInstance(int typeTag) {
        Bundle args = new Bundle();
        args.putInt("typeTag", typeTag);
        DdqGoodsListFragment fragment = new DdqGoodsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Ends the stats page only when the base class marks one as started, pairing with the
     * onPageStart call in onVisible.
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
        // Both flags are needed: isVisible alone could fire before initView has set up the layout
        // manager and presenter views.
        if (isVisible && isPrepared) {
            // Position 1 is the starting point for a first load; when an adapter already exists
            // the else branch overwrites it.
            presenter.setCurrentPosition(1);
            // A null adapter means nothing has been shown yet, so initData runs before the first
            // loadData; with no host activity neither call is made.
            if (recyclerGoodsList.getAdapter() == null) {
                if (null != activity) {
                    presenter.initData();
                    presenter.loadData(70004);
                }
            } else {
                // On a revisit the list is kept and the presenter gets the first visible row;
                // findFirstVisibleItemPosition returns -1 (RecyclerView.NO_POSITION) when no row
                // is laid out.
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
        // Tells the recycler that adapter changes do not change its own size, letting it skip a
        // full relayout on item updates.
        recyclerGoodsList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(activity,
                LinearLayoutManager.VERTICAL, false);// 默认是垂直布局
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(
                10010, 8));
        // isPrepared must be set before lazyLoad, or that call would skip loading when the
        // tab is already visible.
        isPrepared = true;
        lazyLoad();
        // The refresh listener is set after the first load request, so a pull cannot reach the
        // presenter before initView has run.
        mSwipeToLoadLayout.setOnRefreshListener(this);
    }

    @Override
    public void createPresenter() {
        // Hands this fragment to the presenter as its GoodsListView, which is how the presenter
        // reaches the getters below.
        presenter = new GoodsListPresenterImpl(this);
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
    public int getTypeTag() {
        return typeTag;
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
        // These Activity-level views come from DdqActivity's static getters, so they are held at
        // class level there rather than taken from this fragment's layout.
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
        // The base class builds rootView through createContentView; binding has to follow that,
        // because the @Bind fields are null until then.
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
        // Requires the arguments from newInstance; getInt returns 0 when the key is missing, but a
        // fragment with no arguments at all gets null here.
        Bundle bundle = getArguments();
        typeTag = bundle.getInt("typeTag", 0);
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh uses a different load code than the first load in lazyLoad.
        presenter.loadData(70001);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // With typeTag 3 the page name becomes "DdqGoodsListFragment_typeTag=3"; getSimpleName
        // follows the runtime class, so a subclass would report its own name.
        StatAgent.onPageStart(getClass().getSimpleName() + "_typeTag=" + typeTag);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the @Bind fields are null until the next onCreateView binds them again.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeState = 0;
        LogUtil.log("onFragment--->onResume" + resumeState);
    }

    @Override
    public void onPause() {
        super.onPause();
        resumeState = 1;
        LogUtil.log("onFragment--->onPause" + resumeState);
    }
}
