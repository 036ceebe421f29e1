/*
 * Attaches the list fragment's three views to its fields by resource id, casting each to the
 * field's type, and nulls the same fields on unbind. Every lookup is required, so the layout must
 * contain all three ids or binding fails with the quoted field name.
 */
package com.norrilor.shoppingguide.ui.fragment.every;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app744792.R;
import com.norrilor.shoppingguide.ui.widget.BetterRecyclerView;

public class EveryRushReadyListFragmentTest$$ViewBinder<T extends EveryRushReadyListFragmentTest> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view with id swipe_target becomes recyclerGoodsList, so the field name and the id differ
    // here.
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'recyclerGoodsList'");
    target.recyclerGoodsList = (BetterRecyclerView) finder.castView(view, R.id.swipe_target, "field 'recyclerGoodsList'");
    view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'");
    target.mSwipeToLoadLayout = (SwipeToLoadLayout) finder.castView(view, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'");
    view = finder.findRequiredView(source, R.id.linear_float_rush_to_top, "field 'linear_float_rush_to_top'");
    target.linear_float_rush_to_top = (LinearLayout) finder.castView(view, R.id.linear_float_rush_to_top, "field 'linear_float_rush_to_top'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerGoodsList = null;
    target.mSwipeToLoadLayout = null;
    target.linear_float_rush_to_top = null;
  }
}
