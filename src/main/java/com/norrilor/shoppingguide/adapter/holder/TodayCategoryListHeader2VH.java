/*
 * Header row holding a GoodsListOrderByView. The view is found by id in the constructor and
 * exposed as a public field so callers can configure it directly. showOrderView only makes it
 * visible, and no method here hides it again.
 */
package com.norrilor.shoppingguide.adapter.holder;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app744792.R;
import com.norrilor.shoppingguide.ui.widget.GoodsListOrderByView;

public class TodayCategoryListHeader2VH extends RecyclerView.ViewHolder {
    private Context context;
    private Activity activity;
    public GoodsListOrderByView orderView;

    public TodayCategoryListHeader2VH(View itemView, Activity act) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.context = act.getApplicationContext();
        this.activity = act;
        // This view is found with findViewById, not @Bind, so it does not depend on
        // ButterKnife.bind above.
        orderView = (GoodsListOrderByView) itemView.findViewById(R.id.item_order_view_today_category);
    }

    public void showOrderView() {
        orderView.setVisibility(View.VISIBLE);
    }
}
