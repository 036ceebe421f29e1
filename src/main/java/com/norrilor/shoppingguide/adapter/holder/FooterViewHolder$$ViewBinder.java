/*
 * ButterKnife binder for FooterViewHolder that covers all nine of its @Bind fields. bind resolves
 * each id with findRequiredView, which fails with a message naming the field when the layout lacks
 * that id. castView then converts the view to the field's declared type, and both calls get the
 * same id and description so an error can name the field. unbind sets every one of the nine fields
 * back to null, so the holder no longer references the view tree.
 */
package com.norrilor.shoppingguide.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app744792.R;

public class FooterViewHolder$$ViewBinder<T extends FooterViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Lookups run in field order, and the first missing id throws and stops binding, leaving
        // every later field unset.
        target.linear_foot_view_loading = finder.castView((View) finder.findRequiredView(source,
                R.id.linear_foot_view_loading, "field 'linear_foot_view_loading'"), R.id.linear_foot_view_loading, "field 'linear_foot_view_loading'");
        target.progress = finder.castView((View) finder.findRequiredView(source,
                R.id.progress, "field 'progress'"), R.id.progress, "field 'progress'");
        target.tv_load_prompt = finder.castView((View) finder.findRequiredView(source,
                R.id.tv_load_prompt, "field 'tv_load_prompt'"), R.id.tv_load_prompt, "field 'tv_load_prompt'");
        target.linear_foot_view_error = finder.castView((View) finder.findRequiredView(source,
                R.id.linear_foot_view_error, "field 'linear_foot_view_error'"), R.id.linear_foot_view_error, "field 'linear_foot_view_error'");
        target.iv_error_net = finder.castView((View) finder.findRequiredView(source,
                R.id.iv_error_net, "field 'iv_error_net'"), R.id.iv_error_net, "field 'iv_error_net'");
        target.tv_load_error = finder.castView((View) finder.findRequiredView(source,
                R.id.tv_load_error, "field 'tv_load_error'"), R.id.tv_load_error, "field 'tv_load_error'");
        target.linear_foot_view_end_normal = finder.castView((View) finder.findRequiredView(source,
                R.id.linear_foot_view_end_normal, "field 'linear_foot_view_end_normal'"), R.id.linear_foot_view_end_normal, "field 'linear_foot_view_end_normal'");
        target.tv_load_end_normal = finder.castView((View) finder.findRequiredView(source,
                R.id.tv_load_end_normal, "field 'tv_load_end_normal'"), R.id.tv_load_end_normal, "field 'tv_load_end_normal'");
        target.linear_foot_view_end_every_rush = finder.castView((View) finder.findRequiredView(source,
                R.id.linear_foot_view_end_every_rush, "field 'linear_foot_view_end_every_rush'"), R.id.linear_foot_view_end_every_rush, "field 'linear_foot_view_end_every_rush'");
    }

    @Override
    public void unbind(T target) {
        // After this, any state update on the holder would reach null fields, so unbind must come
        // after the last use of the footer views.
        target.linear_foot_view_loading = null;
        target.progress = null;
        target.tv_load_prompt = null;
        target.linear_foot_view_error = null;
        target.iv_error_net = null;
        target.tv_load_error = null;
        target.linear_foot_view_end_normal = null;
        target.tv_load_end_normal = null;
        target.linear_foot_view_end_every_rush = null;
    }

}
