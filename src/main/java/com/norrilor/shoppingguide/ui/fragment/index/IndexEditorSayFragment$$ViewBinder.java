/*
 * Connects IndexEditorSayFragment's title text, web progress bar and SwipeToLoadLayout fields to
 * its layout by id, and clears them again. bind uses findRequiredView, which fails with the quoted
 * field description if an id is absent, then castView to the declared field type. unbind nulls all
 * three. The web view is not among them; the fragment assigns it itself in createContentView.
 */
package com.norrilor.shoppingguide.ui.fragment.index;

import android.view.View;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app744792.R;

public class IndexEditorSayFragment$$ViewBinder<T extends com.norrilor.shoppingguide.ui.fragment.index.IndexEditorSayFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.index_editor_tv_title, "field 'tvWebTitle'");
    target.tvWebTitle = finder.castView(view, R.id.index_editor_tv_title, "field 'tvWebTitle'");
    view = finder.findRequiredView(source, R.id.progress_webview_editor_say, "field 'progressBarWeb'");
    target.progressBarWeb = finder.castView(view, R.id.progress_webview_editor_say, "field 'progressBarWeb'");
    view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'");
    target.mSwipeToLoadLayout = finder.castView(view, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'");
  }

  @Override
  public void unbind(T target) {
    target.tvWebTitle = null;
    target.progressBarWeb = null;
    target.mSwipeToLoadLayout = null;
  }
}
