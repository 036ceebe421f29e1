/*
 * Shows a rush type's goods as one RecyclerView list. Position 0 is always the banner header,
 * positions 1 to n are goods rows (goods index = position - 1), and position n + 1 is the footer,
 * or the empty row when n is zero. setData swaps in new banners and goods and redraws every row.
 * The goods rows receive the adapter and the shared goods list when they are created, so they can
 * change items in place.
 */
package com.norrilor.shoppingguide.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dataoke.shoppingguide.app744792.R;
import com.norrilor.shoppingguide.adapter.holder.DdqListHeaderVH;
import com.norrilor.shoppingguide.adapter.holder.EmptyViewHolder;
import com.norrilor.shoppingguide.adapter.holder.EveryGoodsListVH;
import com.norrilor.shoppingguide.adapter.holder.FooterViewHolder;
import com.norrilor.shoppingguide.model.DdqBannerBean;
import com.norrilor.shoppingguide.model.EveryRushGoodsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods of a rush type (DdqGoodsListFragment): the banner header, EveryGoodsListVH rows (they
 * run their own countdowns and change the rows' states when one ends), then the footer, or the
 * empty row when there are no goods.
 */
public class RecEveryGoodsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // negative types: SpaceItemDecoration gives these rows no gap
    private static final int HEADER = -3;
    private static final int GOODS = 0;
    private static final int FOOTER = -1;
    private static final int EMPTY = -2;

    /**
     * Passed to every holder; goods rows get both the activity and its application context.
     */
    private Activity activity;
    /**
     * setData replaces this list rather than copying it, so the header binds whatever list the
     * caller passed in.
     */
    private List<DdqBannerBean> banners = new ArrayList<>();
    // one list for good: the rows keep it and change its goods' states
    private final List<EveryRushGoodsBean> goods = new ArrayList<>();

    public RecEveryGoodsListAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * goods must not be null, or addAll throws. The same list object is refilled in place because
     * the EveryGoodsListVH rows already hold it; assigning a new list would leave those rows with
     * the old one.
     */
    public void setData(List<DdqBannerBean> banners, List<EveryRushGoodsBean> goods) {
        this.banners = banners;
        this.goods.clear();
        this.goods.addAll(goods);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Besides the goods there are two fixed rows: the header and the last row (footer or
        // empty). E.g. 5 goods give 7 rows.
        return goods.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return HEADER;
        }
        // With n goods, positions 1..n are goods rows. E.g. with n = 3, position 4 is FOOTER; with
        // n = 0, position 1 is EMPTY.
        if (position <= goods.size()) {
            return GOODS;
        }
        return goods.isEmpty() ? EMPTY : FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == HEADER) {
            DdqListHeaderVH header = new DdqListHeaderVH(inflater.inflate(R.layout.item_head_ddq_list, parent, false),
                    activity);
            // the header keeps its banner
            header.setIsRecyclable(false);
            return header;
        } else if (viewType == GOODS) {
            View view = inflater.inflate(R.layout.item_recycler_half_fare, parent, false);
            return new EveryGoodsListVH(view, activity.getApplicationContext(), activity, this, goods);
        } else if (viewType == EMPTY) {
            return new EmptyViewHolder(inflater.inflate(R.layout.item_empty_view, parent, false), activity);
        }
        // The footer is inflated with no parent, so its root layout attributes are dropped and the
        // list's layout manager supplies its layout params.
        return new FooterViewHolder(View.inflate(parent.getContext(), R.layout.layout_refresh_load_footer, null),
                activity);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class, not on the view type. The goods index is position - 1
        // because of the header, and the footer is always bound with state 2 and an empty text.
        if (holder instanceof DdqListHeaderVH) {
            ((DdqListHeaderVH) holder).bindBanners(banners);
        } else if (holder instanceof EveryGoodsListVH) {
            ((EveryGoodsListVH) holder).bindData(goods.get(position - 1), position - 1);
        } else if (holder instanceof EmptyViewHolder) {
            ((EmptyViewHolder) holder).setEmptyState(goods);
        } else {
            ((FooterViewHolder) holder).updateState(2, "");
        }
    }
}
