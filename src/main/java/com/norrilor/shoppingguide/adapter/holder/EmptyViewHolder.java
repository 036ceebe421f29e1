/*
 * Row that fills the list when there is no data and shrinks to nothing otherwise. setEmptyState
 * takes the list the adapter shows and sets the row's height and the placeholder's visibility from
 * its size.
 */
package com.norrilor.shoppingguide.adapter.holder;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app744792.R;

import java.util.List;

public class EmptyViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.relative_empty_base)
    RelativeLayout relative_empty_base;

    private Context context;
    private Activity activity;

    public EmptyViewHolder(View itemView, Activity activity) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.activity = activity;
        context = activity.getApplicationContext();
    }

    public void setEmptyState(List<?> datas) {

        // The list must not be null; an empty list shows the placeholder.
        if (datas.size() == 0) {
            relative_empty_base.setVisibility(View.VISIBLE);

            // MATCH_PARENT height makes the row fill the RecyclerView, so the placeholder covers
            // the whole list area.
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            itemView.setLayoutParams(params);
        } else {
            // Height 0 keeps the row in the adapter but gives it no space next to the other rows;
            // its child view is hidden as well.
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    0
            );
            itemView.setLayoutParams(params);
            relative_empty_base.setVisibility(View.GONE);
        }
    }
}
