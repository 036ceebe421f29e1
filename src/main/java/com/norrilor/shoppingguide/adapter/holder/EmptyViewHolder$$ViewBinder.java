/*
 * ButterKnife binder for EmptyViewHolder: bind looks up relative_empty_base in the holder's view
 * and stores it in the field, and unbind sets it back to null.
 */
package com.norrilor.shoppingguide.adapter.holder;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app744792.R;

public class EmptyViewHolder$$ViewBinder<T extends EmptyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, citing the given field description, if the layout has no view with
    // this id.
    view = finder.findRequiredView(source, R.id.relative_empty_base, "field 'relative_empty_base'");
    target.relative_empty_base = finder.castView(view, R.id.relative_empty_base, "field 'relative_empty_base'");
  }

  @Override public void unbind(T target) {
    target.relative_empty_base = null;
  }
}
