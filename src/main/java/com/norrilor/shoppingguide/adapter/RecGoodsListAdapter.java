/*
 * Builds one list from three segments in order: header rows supplied by the caller, the goods,
 * then at most one footer. Position p is header p while p is below the header count, goods p -
 * headers after that, and the footer last. Headers and footer are RowBinder callbacks, so the
 * adapter only routes create and bind calls to them by view type. setGoods replaces the goods and
 * redraws every row; addGoods appends and announces only the inserted range.
 */
package com.norrilor.shoppingguide.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dataoke.shoppingguide.app744792.R;
import com.norrilor.shoppingguide.adapter.holder.SnapUpGoodsListLinearVH;
import com.norrilor.shoppingguide.model.GoodsNormalBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods list of every GoodsNormalBean screen: header rows the screen gives, one
 * SnapUpGoodsListLinearVH row per goods, and an optional footer row. In a GridLayoutManager the
 * header and footer rows take the full width. Header and footer view types are negative.
 */
public class RecGoodsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Makes and fills one header or footer row of the screen.
     */
    public interface RowBinder {
        /**
         * Called once for each new holder of this row's view type; the adapter does not keep the
         * result.
         */
        RecyclerView.ViewHolder create(ViewGroup parent);

        /**
         * Called on every bind of the row, including rebinds after notifyItemChanged, with a
         * holder made by create for this row's type.
         */
        void bind(RecyclerView.ViewHolder holder);
    }

    private static final int TYPE_GOODS = 0;
    private static final int TYPE_FOOTER = -1;
    // header i has the view type TYPE_HEADER - i
    private static final int TYPE_HEADER = -100;

    private Context context;
    private List<GoodsNormalBean> goodsList = new ArrayList<>();
    /**
     * Insertion order gives positions: the first header added sits at position 0 and gets type
     * -100.
     */
    private List<RowBinder> headers = new ArrayList<>();
    /**
     * Null means there is no footer row; a non-null binder adds exactly one last row.
     */
    private RowBinder footer;

    public RecGoodsListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Headers are only ever added, never removed; each new one shifts every goods position down by
     * one.
     */
    public void addHeader(RowBinder header) {
        headers.add(header);
        notifyDataSetChanged();
    }

    /**
     * Passing null removes the footer row.
     */
    public void setFooter(RowBinder footer) {
        this.footer = footer;
        notifyDataSetChanged();
    }

    public void setGoods(List<GoodsNormalBean> goods) {
        // Copies the caller's list so that later addGoods calls do not write into it; goods must
        // not be null.
        goodsList = new ArrayList<>(goods);
        notifyDataSetChanged();
    }

    public void addGoods(List<GoodsNormalBean> goods) {
        // Insertion starts right after the headers and current goods, where the footer was. E.g.
        // with 1 header and 20 goods it inserts at 21, and the footer moves from 21 to 21 +
        // goods.size().
        int start = headers.size() + goodsList.size();
        goodsList.addAll(goods);
        notifyItemRangeInserted(start, goods.size());
    }

    public int getGoodsCount() {
        return goodsList.size();
    }

    public int getHeaderCount() {
        return headers.size();
    }

    @Override
    public int getItemCount() {
        return headers.size() + goodsList.size() + (footer != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Each header gets its own type so that its RowBinder can be found from the type alone in
        // onCreateViewHolder; e.g. header 2 gets -102.
        if (position < headers.size()) {
            return TYPE_HEADER - position;
        }
        if (position < headers.size() + goodsList.size()) {
            return TYPE_GOODS;
        }
        return TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_GOODS) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_snap_recycler_goods, parent, false);
            return new SnapUpGoodsListLinearVH(view, context);
        }
        if (viewType == TYPE_FOOTER) {
            return footer.create(parent);
        }
        // Reverses the header type mapping: type -102 gives header index 2.
        return headers.get(TYPE_HEADER - viewType).create(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Recomputes the type from the position instead of checking the holder's class, because
        // header and footer holders can be of any class.
        int viewType = getItemViewType(position);
        if (viewType == TYPE_GOODS) {
            int goodsPosition = position - headers.size();
            ((SnapUpGoodsListLinearVH) holder).bindGoods(goodsList.get(goodsPosition), goodsPosition);
        } else if (viewType == TYPE_FOOTER) {
            footer.bind(holder);
        } else {
            headers.get(TYPE_HEADER - viewType).bind(holder);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Reads only the layout manager present at attach time. E.g. with span count 2, goods rows
        // take 1 span and header and footer rows take 2.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == TYPE_GOODS ? 1 : gridManager.getSpanCount();
                }
            });
        }
    }
}
