/*
 * Shows a server page inside the fragment's web view and sends the back key into that page's
 * history. setUp must run before loadData, so that scripts and both clients are in place when the
 * first page loads. After that, the page-finished callback stops the pull's spinner and the
 * progress callback drives the progress bar, each reaching its widget through the view.
 */
package com.norrilor.shoppingguide.presenter.fpresenter;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.norrilor.shoppingguide.net.RetrofitClient;
import com.norrilor.shoppingguide.presenter.fpresenter.contract.EditorSayPresenterApi;
import com.norrilor.shoppingguide.ui.fragment.contract.EditorSayFragmentView;

import im.delight.android.webview.AdvancedWebView;

/**
 * Shows the editor's page of the goods server in the page's web view: the progress bar follows
 * the load, a pull reloads, the back key goes back in the web view's history.
 */
public class EditorSayPresenter implements EditorSayPresenterApi {
    /**
     * Relative path that loadData appends directly to the base URL, so no slash is added between
     * them.
     */
    private static final String PAGE = "page/editor.html";

    private EditorSayFragmentView view;

    public EditorSayPresenter(EditorSayFragmentView view) {
        this.view = view;
    }

    @Override
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        AdvancedWebView webView = view.getWebView();
        // Returning true consumes the key, so the host does not also handle back. When the web
        // view is missing or has no history, the method returns false and back behaves as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void setUp() {
        AdvancedWebView webView = view.getWebView();
        webView.getSettings().setJavaScriptEnabled(true);
        // With a client set, links open in the web view itself instead of the browser.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                SwipeToLoadLayout swipeToLoadLayout = view.getSwipeToLoadLayout();
                // A null layout is skipped, so a page that finishes while the layout is absent
                // does nothing here.
                if (swipeToLoadLayout != null) {
                    swipeToLoadLayout.setRefreshing(false);
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                ProgressBar progressBar = view.getWebProgressBar();
                if (progressBar != null) {
                    progressBar.setProgress(newProgress);
                    // The bar follows the load and hides at 100. For example, 40 shows the bar at
                    // 40, and 100 sets it to GONE.
                    progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void loadData() {
        // Relies on setUp having run on this same web view, or the page loads without JavaScript
        // or the two callbacks.
        view.getWebView().loadUrl(RetrofitClient.baseUrl("http://api.goods-service.example/") + PAGE);
    }

    @Override
    public void refresh() {
        // Reloads whatever page the web view holds, which after a tapped link may no longer be
        // PAGE. onPageFinished then clears the pull's spinner.
        view.getWebView().reload();
    }
}
