/*
 * The views the editor-says presenter drives: the page's activity, the pull-to-refresh layout, the
 * web view and its progress bar.
 */
package com.norrilor.shoppingguide.ui.fragment.contract;

import android.app.Activity;
import android.widget.ProgressBar;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import im.delight.android.webview.AdvancedWebView;

/**
 * View of the editor-says page (IndexEditorSayFragment).
 */
public interface EditorSayFragmentView {

    Activity getPageActivity();

    SwipeToLoadLayout getSwipeToLoadLayout();

    AdvancedWebView getWebView();

    ProgressBar getWebProgressBar();
}
