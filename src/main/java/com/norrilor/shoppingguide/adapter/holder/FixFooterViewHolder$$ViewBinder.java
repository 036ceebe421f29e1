/*
 * Connects FixFooterViewHolder's two bound fields to their views for ButterKnife. bind finds each
 * required view by id in source, casts it to the field's type and assigns it, and unbind clears
 * both fields. findRequiredView fails with the quoted field description when the layout lacks an
 * id.
 */
package com.norrilor.shoppingguide.adapter.holder;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app744792.R;

public class FixFooterViewHolder$$ViewBinder<T extends FixFooterViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.tv_load_prompt = finder.castView((View) finder.findRequiredView(source,
                R.id.tv_load_prompt, "field 'tv_load_prompt'"), R.id.tv_load_prompt, "field 'tv_load_prompt'");
        target.progress = finder.castView((View) finder.findRequiredView(source,
                R.id.progress, "field 'progress'"), R.id.progress, "field 'progress'");
    }

    @Override
    public void unbind(T target) {
        target.tv_load_prompt = null;
        target.progress = null;
    }

}
