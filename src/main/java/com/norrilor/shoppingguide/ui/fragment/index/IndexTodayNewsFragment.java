/*
 * Drives the home tab for today's items, with a category filter popup and search entry in its
 * header. createContentView inflates the layout and fills the static view fields, onCreateView
 * binds the annotated fields, and initView adds the custom tab, starts IndexPresenter loading and
 * wires the click handlers. The presenter reaches the views back through the FragmentIndexView
 * getters, so it must be created by createPresenter and the views must be in place before initView
 * runs. The popup's open or closed state lives in the static popState and in layoutTodayPop's
 * visibility, and every open or close goes through toggleTodayPop.
 */
package com.norrilor.shoppingguide.ui.fragment.index;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app744792.R;
import com.norrilor.shoppingguide.presenter.fpresenter.IndexPresenter;
import com.norrilor.shoppingguide.ui.fragment.view.FragmentIndexView;
import com.norrilor.shoppingguide.ui.fragment.base.BaseFragment;
import com.norrilor.shoppingguide.ui.widget.DragFloatView;
import com.norrilor.shoppingguide.ui.widget.HackyViewPager;
import com.norrilor.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.norrilor.shoppingguide.util.log.LogUtil;
import com.xckj.stat.sdk.agent.StatAgent;

/**
 * Home tab fragment for today's items. Most views, the animations, the popup state and the
 * presenter are static, so only one live instance is supported: a second instance's createContentView and
 * createPresenter overwrite what the first one uses.
 */
public class IndexTodayNewsFragment extends
        BaseFragment implements View.OnClickListener, FragmentIndexView {
    /**
     * The annotated fields are package-private so the generated binder can assign them; they are
     * null outside the span between onCreateView and onDestroyView.
     */
    @Bind(R.id.image_title_today_logo)
    ImageView imageTitleTodayLogo;//顶部Title Logo

    @Bind(R.id.linear_title_search_rec)
    LinearLayout linearTitleSearchRec;//搜索框基本布局

    @Bind(R.id.linear_index_title_logo)
    LinearLayout linearIndexTitleLogo;//首页头部模板

    @Bind(R.id.tv_title_today_hot_search_desc)
    TextView tvTitleTodayHotSearchDesc;//首页头部搜索字段

    @Bind(R.id.linear_today_deploy)
    LinearLayout linearTodayDeploy;//头部右侧筛选项
    private static ImageView imgTodayDeploy;//筛选Icon

    private static LinearLayout layoutTodayPop;//筛选弹窗容器

    @Bind(R.id.linear_tab)
    LinearLayout linearTab;//分类item容器

    @Bind(R.id.tab)
    FrameLayout tab;//分类item全局布局

    public static HackyViewPager viewPager;//首页ViewPager

    private static GridView gridTodayDeploy;//弹窗Gridview
    private static Animation deployAnimation;//筛选Icon 旋转Animation
    private static Animation popAnimation;//弹窗弹出/关闭Animation
    private static Animation layoutDismissAnimation;//弹窗容器渐隐Animation
    private static TextView tvTodayChoseType;//弹窗容器内的 选择分类名称text视图内容

    private static View viewPopClose;//点击关闭弹窗的view

    /**
     * Set to 1 only by the show branch of toggleTodayPop, and to 0 by its hide branch and by
     * initView; the deploy click reads it to choose open or close, whereas handleBackKey checks
     * layoutTodayPop's visibility instead.
     */
    private static int popState;// == 0弹窗未弹出   == 1弹窗弹出

    private static LinearLayout linearTitleTodayNew;

    /**
     * Found inside the custom tab that initView inflates, so it stays null until initView has run.
     */
    private CustomTabLayout customTabLayout;

    /**
     * Replaced by each createPresenter call; the static refreshData and loadAllData depend on it
     * having been set.
     */
    private static IndexPresenter presenter;

    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;

    @Bind(R.id.image_float_index_ad)
    ImageView imageFloatIndexAd;

    @Bind(R.id.drag_float_view_index_ad)
    DragFloatView dragFloatViewIndexAd;

    /**
     * These float-button views are filled in createContentView and are handed out only through the
     * static getters below.
     */
    private static TextView tvFloatBtnNumCurrent;//Float按钮当前显示Item数目
    private static TextView tvFloatBtnNumTotal;//Float按钮Item总数

    private static LinearLayout linearFloatBtnNum;
    private static LinearLayout linearFloatBtnToTop;
    private static RelativeLayout relativeFloatBtn;

    private static View viewCutLine;

    @Bind(R.id.view_cut_line_indicator)
    View viewCutLineIndicator;

    /**
     * VisibilityListener is told when this Fragment has been shown or hidden.
     *
     */

    public interface VisibilityListener {
        /**
         * Called with true from onVisible and with false from onInvisible; both calls are skipped
         * while listener is null.
         */
        void onVisibilityChanged(boolean visible);
    }

    private VisibilityListener listener;

    /**
     * Each static getter returns the view found by the most recent createContentView, or null if
     * it has not run yet.
     */
    public static RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    public static View getViewCutLine() {
        return viewCutLine;
    }

    public static LinearLayout getLinearFloatBtnNum() {
        return linearFloatBtnNum;
    }

    public static TextView getTvFloatBtnNumCurrent() {
        return tvFloatBtnNumCurrent;
    }

    public static TextView getTvFloatBtnNumTotal() {
        return tvFloatBtnNumTotal;
    }

    public static LinearLayout getLinearFloatBtnToTop() {
        return linearFloatBtnToTop;
    }

    public static View getTodayTitleView() {
        return linearTitleTodayNew;
    }

    public static void refreshData() {
        // Reloads only the list data; loadAllData below also rebuilds the title and then calls
        // handleJump.
        presenter.loadData();
    }

    public static void loadAllData() {
        presenter.initTitle();
        presenter.loadData();
        presenter.handleJump();
    }

    private void selectPage(int position) {
        // Closes the popup before scrolling, so a grid pick never leaves it open over the new
        // page.
        toggleTodayPop(false);
        // The grid position is used directly as the page index, so the grid's items must stay in
        // the same order as the pager's pages.
        viewPager.setCurrentItem(position, true);
    }

    //手机按键--返回键
    public static boolean handleBackKey(int keyCode, KeyEvent event) {
        // Consumes the event only when it is the back key and the popup is shown. For example,
        // back with the popup open closes it and returns true; back with it closed, or any other
        // key, returns false so the host handles it.
        boolean isEventHandled = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (layoutTodayPop.isShown()) {
                    toggleTodayPop(false);
                    isEventHandled = true;
                } else {
                    isEventHandled = false;
                    break;
                }
        }
        return isEventHandled;
    }

    private void setupGridItemClick() {

        // Runs on every popup open, rebuilding the grid through the presenter before its click
        // listener is set again.
        presenter.initDeployGrid();

        gridTodayDeploy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectPage(position);
                // Picking a category also hides the floating button group.
                relativeFloatBtn.setVisibility(View.GONE);
            }
        });
    }

    private void onSearchClick() {
        //记录搜索点击统计
        StatAgent.onEvent(activity, "linear_click_index_to_search", "index_to_search");

        // The hide branch of toggleTodayPop does nothing when the popup is not shown, so this call
        // is harmless when the user never opened it.
        toggleTodayPop(false);
        presenter.toSearch();
    }

    public IndexTodayNewsFragment() {
        // Required empty public constructor
    }

    public static IndexTodayNewsFragment newInstance(String tag) {
        // The tag goes into the arguments Bundle, which Android keeps when it re-creates the
        // fragment, unlike values passed to a constructor.
        Bundle args = new Bundle();
        args.putString("tag", tag);

        IndexTodayNewsFragment fragment = new IndexTodayNewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    //切换筛选弹窗显示或隐藏
    private static void toggleTodayPop(boolean show) {
        if (show) {
            // deployAnimation must be non-null here; the deploy click assigns it before it calls
            // this branch.
            deployAnimation.reset();
            deployAnimation = AnimationUtils.
                    loadAnimation(activity, R.anim.anim_rorate_deploy_0_180);
            imgTodayDeploy.startAnimation(deployAnimation);

            layoutTodayPop.setVisibility(View.VISIBLE);

            popAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_show);
            gridTodayDeploy.startAnimation(popAnimation);

            tvTodayChoseType.setVisibility(View.VISIBLE);

            // Marks the popup as open so the next deploy click takes the close path.
            popState = 1;
        } else if (layoutTodayPop.isShown()) {
            deployAnimation.reset();
            // Rotates the icon from 180 to 360 degrees, which returns it to the orientation it had
            // before opening.
            deployAnimation = AnimationUtils.
                    loadAnimation(activity, R.anim.anim_rorate_deploy_180_360);
            imgTodayDeploy.startAnimation(deployAnimation);

            popAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_dismiss);
            gridTodayDeploy.startAnimation(popAnimation);


            layoutDismissAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_layout_dismiss);

            // The label hides as soon as the dismiss animation starts, but the container is hidden
            // only when it ends, so the grid stays visible while it animates out.
            popAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    tvTodayChoseType.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    viewPopClose.setClickable(true);
                    layoutTodayPop.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            // popState drops to 0 straight away, before the dismiss animation ends, so a quick
            // second deploy click can reopen the popup during that animation.
            popState = 0;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @Bind fields to the view built by the base class. The static fields are filled
        // separately in createContentView.
        ButterKnife.bind(this, view);

        LogUtil.logWithTag("Frag_status------->", "onCreateView");
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clears only the @Bind fields. The static view references keep the destroyed view tree
        // until the next createContentView.
        ButterKnife.unbind(this);

        LogUtil.logWithTag("Frag_status------->", "onDestroyView");
    }

    @Override
    public void onResume() {
        super.onResume();

        LogUtil.logWithTag("Frag_status------->", "onResume");

    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    protected void createContentView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated without attaching; container only supplies layout parameters, and the view is
        // attached when it is returned.
        rootView = inflater
                .inflate(R.layout.fragment_index_today, container, false);

        // Every lookup below overwrites a static field, so these references always point into the
        // latest inflated layout.
        viewPager = (HackyViewPager) rootView.findViewById(R.id.viewpager);

        layoutTodayPop = (LinearLayout) rootView.findViewById(R.id.layout_today_pop);
        imgTodayDeploy = (ImageView) rootView.findViewById(R.id.img_today_deploy);
        gridTodayDeploy = (GridView) rootView.findViewById(R.id.grid_today_deploy_pop);
        tvTodayChoseType = (TextView) rootView.findViewById(R.id.tv_today_chose_type);
        viewPopClose = rootView.findViewById(R.id.view_pop_close);

        tvFloatBtnNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        tvFloatBtnNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);

        linearFloatBtnNum = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        linearFloatBtnToTop = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);

        relativeFloatBtn = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);

        linearTitleTodayNew = (LinearLayout) rootView.findViewById(R.id.linear_title_today_new);
        viewCutLine = rootView.findViewById(R.id.view_cut_line);
    }

    @Override
    protected void initView() {

        //addCustomView
        tab.addView(
                LayoutInflater.from(getActivity())
                        .inflate(R.layout.layout_indicator_custom_tab_new,
                                tab, false));

        // Needs the inflate above to have run, since this view exists only inside the layout just
        // added to tab.
        customTabLayout = (CustomTabLayout) tab.findViewById(R.id.custom_smart_text_tab);

        // The presenter reads views through the getters below, so both the static lookups and the
        // annotated bindings must be in place before these calls.
        presenter.initTitle();
        presenter.loadData();
        presenter.initFloatView();
        presenter.initIndexAd();

        linearTitleSearchRec.setOnClickListener(this);

        // A new view starts with the popup closed, even if the static state was left at 1 by an
        // earlier view.
        popState = 0;

        viewPopClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleTodayPop(false);
            }
        });

        linearTodayDeploy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Loaded and attached to the icon on every click, whichever way the popup is
                // going, so deployAnimation is never null when toggleTodayPop resets it.
                deployAnimation = AnimationUtils.
                        loadAnimation(activity, R.anim.anim_rorate_deploy_0_180);
                imgTodayDeploy.setAnimation(deployAnimation);

                if (popState == 0) {

                    // The grid is set up before it is shown so that the opening animation already
                    // has content and a click listener.
                    setupGridItemClick();

                    toggleTodayPop(true);
                } else if (popState == 1) {
                    //关闭弹窗
                    toggleTodayPop(false);

                    // Runs only on the close path.
                    viewPager.setFocusable(false);

                }
            }
        });
    }

    @Override
    public void createPresenter() {
        // Creates a new presenter on every call, and the static field then points to it for all
        // static methods.
        presenter = new IndexPresenter(this);
    }

    @Override
    protected void onVisible() {
        super.onVisible();

        // This start log pairs with the end log that onInvisible writes only while isVisible is
        // true.
        LogUtil.log("STAT_LOG_TAG-START->tab_today");

        if (listener != null) {
            listener.onVisibilityChanged(true);
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();

        // Tell the listener the fragment is hidden
        if (listener != null) {
            listener.onVisibilityChanged(false);
        }

        // The end statistic is logged only if the fragment was visible, so it pairs with the start
        // logged in onVisible.
        if (isVisible) {
            LogUtil.log("STAT_LOG_TAG-END->tab_today");
        }
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }



    @Override
    public BaseFragment getFragment() {
        return this;
    }



    @Override
    public ImageView getImageTitleTodayLogo() {
        return imageTitleTodayLogo;
    }

    @Override
    public TextView getTvTitleTodayHotSearchDesc() {
        return tvTitleTodayHotSearchDesc;
    }

    @Override
    public LinearLayout getLinearIndexTitleLogo() {
        return linearIndexTitleLogo;
    }

    @Override
    public GridView getGridView() {
        return gridTodayDeploy;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public CustomTabLayout getCustomTabLayout() {
        return customTabLayout;
    }

    @Override
    public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }

    @Override
    public DragFloatView getDragFloatView() {
        return dragFloatViewIndexAd;
    }

    @Override
    public ImageView getImageFloatIndexAd() {
        return imageFloatIndexAd;
    }

    @Override
    public View getViewCutLineIndicator() {
        return viewCutLineIndicator;
    }

    @Override
    public void onClick(View v) {
        // Only the search row is registered with this listener, in initView; clicks from any other
        // id fall through and are ignored.
        switch (v.getId()) {
            case R.id.linear_title_search_rec:
                onSearchClick();
                break;
        }
    }
}
