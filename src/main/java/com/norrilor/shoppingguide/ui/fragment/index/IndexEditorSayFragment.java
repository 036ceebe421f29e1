/*
 * Shows the index tab titled 小编说 as a web page inside a pull-to-refresh layout, delegating
 * loading, refreshing and key handling to an EditorSayPresenter. initView creates the presenter,
 * and onCreateView binds the fields. lazyLoad then sets the title, registers this fragment as the
 * refresh listener and calls presenter.setUp followed by loadData. The presenter reaches the web
 * view, progress bar and swipe layout through the EditorSayFragmentView getters. The web view
 * resumes in onVisible, pauses in onInvisible and is destroyed with the view.
 */
package com.norrilor.shoppingguide.ui.fragment.index;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app744792.R;
import com.norrilor.shoppingguide.presenter.fpresenter.EditorSayPresenter;
import com.norrilor.shoppingguide.presenter.fpresenter.contract.EditorSayPresenterApi;
import com.norrilor.shoppingguide.ui.fragment.contract.EditorSayFragmentView;
import com.norrilor.shoppingguide.ui.fragment.base.BaseFragment;

import im.delight.android.webview.AdvancedWebView;

/**
 * 首页-小编说
 */
public class IndexEditorSayFragment extends BaseFragment implements View.OnClickListener, OnRefreshListener,EditorSayFragmentView {


    @Bind(R.id.index_editor_tv_title)
    TextView tvWebTitle;
    /**
     * Static, so handleKeyEvent can reach it without an instance. It holds the presenter of the
     * most recently initialised instance and is never cleared here.
     */
    private static EditorSayPresenterApi presenter;

    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;

    @Bind(R.id.progress_webview_editor_say)
    ProgressBar progressBarWeb;

    /**
     * Static; destroyed and cleared with the fragment's view.
     */
    static AdvancedWebView webView;

    /**
     * Returns whatever the presenter decides for the key. Before any instance has run initView the
     * presenter is null, and this throws NullPointerException.
     */
    public static boolean handleKeyEvent(int key, KeyEvent event) {

        return presenter.handleKeyEvent(key, event);
    }

    public static IndexEditorSayFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexEditorSayFragment fragment = new IndexEditorSayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // webView is null before createContentView and after onDestroyView, so this check skips
        // pausing in those windows.
        if (webView != null) {
            webView.onPause();
        }

    }


    @Override
    protected void lazyLoad() {
        tvWebTitle.setText("小编说");
        // The refresh listener is registered before the first load, so a pull during that load
        // still reaches onRefresh.
        mSwipeToLoadLayout.setOnRefreshListener(this);
        presenter.setUp();
        presenter.loadData();

    }

    @Override
    public void initView() {
        presenter = new EditorSayPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public Activity getPageActivity() {

        return activity;
    }

    @Override
    protected void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_editor_say, container, false);
        // swipe_target is the id SwipeToLoadLayout uses for its content view, so the web view is
        // the scrolling child of the refresh layout.
        webView = (AdvancedWebView) rootView.findViewById(R.id.swipe_target);
        isPrepared = true;
    }

    @Override
    public void onRefresh() {

        // Called by SwipeToLoadLayout when the user pulls down; the presenter does the reload.
        presenter.refresh();
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (webView != null) {
            // The web view resumes whenever the page becomes visible and pauses in onInvisible, so
            // it runs only while this tab is shown.
            webView.onResume();
        }

    }

    @Override
    public AdvancedWebView getWebView() {
        return webView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // destroy releases the web view's resources. The static is then nulled, so later onVisible
        // or onInvisible calls skip it through their null checks.
        webView.destroy();
        webView = null;
    }

    @Override
    public ProgressBar getWebProgressBar() {

        return progressBarWeb;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {


        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }
}
