/*
 * Connects IndexDdqFragment's five package-visible view fields to its inflated layout and releases
 * them again. bind finds each view by id with findRequiredView, which fails with the quoted field
 * description if the id is absent, and castView converts it to the field's declared type. unbind
 * nulls the same five fields, so the fragment stops referencing views once they are gone.
 */
package com.norrilor.shoppingguide.ui.fragment.index;

import android.view.View;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app744792.R;

public class IndexDdqFragment$$ViewBinder<T extends com.norrilor.shoppingguide.ui.fragment.index.IndexDdqFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // R.id.viewpager must exist in the view passed as source; a missing id stops binding at that
    // view, and the later fields stay unset.
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.tab, "field 'tab'");
    target.tab = finder.castView(view, R.id.tab, "field 'tab'");
    view = finder.findRequiredView(source, R.id.relative_tab_bac, "field 'relativeTabBac'");
    target.relativeTabBac = finder.castView(view, R.id.relative_tab_bac, "field 'relativeTabBac'");
    view = finder.findRequiredView(source, R.id.tv_title_rush_buy, "field 'tvTitleRushBuy'");
    target.tvTitleRushBuy = finder.castView(view, R.id.tv_title_rush_buy, "field 'tvTitleRushBuy'");
    view = finder.findRequiredView(source, R.id.linear_loading, "field 'linearLoading'");
    target.linearLoading = finder.castView(view, R.id.linear_loading, "field 'linearLoading'");
  }

  @Override
  public void unbind(T target) {
    target.viewpager = null;
    target.tab = null;
    target.relativeTabBac = null;
    target.tvTitleRushBuy = null;
    target.linearLoading = null;
  }
}
