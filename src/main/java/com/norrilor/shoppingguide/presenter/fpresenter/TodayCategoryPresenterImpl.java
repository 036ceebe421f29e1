/*
 * Loads one Today category page by page through the GoodsPages helper and shows it in the shared
 * goods adapter under two header rows, the category image and a sort bar. `take` copies each
 * response's total and image into fields that the float box and the image header read. The field
 * `order` is read by the request, both sort bars and the sort header's binder, so one change moves
 * all of them. `setupViews` must run before any scroll callback, because `setAdapter` is what
 * registers this presenter as the list's scroll listener and the inherited `onScrolled` reads the
 * adapter.
 */
package com.norrilor.shoppingguide.presenter.fpresenter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app744792.R;
import com.norrilor.shoppingguide.adapter.RecGoodsListAdapter;
import com.norrilor.shoppingguide.adapter.holder.TodayCategoryListHeader1VH;
import com.norrilor.shoppingguide.adapter.holder.TodayCategoryListHeader2VH;
import com.norrilor.shoppingguide.model.response.ResponseData;
import com.norrilor.shoppingguide.model.response.TodayCategoryGoodsData;
import com.norrilor.shoppingguide.net.RequestUtils;
import com.norrilor.shoppingguide.presenter.fpresenter.contract.TodayCategoryPresenter;
import com.norrilor.shoppingguide.ui.fragment.contract.TodayCategoryView;
import com.norrilor.shoppingguide.ui.widget.GoodsListOrderByView;

import java.util.Map;

import rx.Observable;

/**
 * A category tab of the Today page (route today/goods): the category's goods by cid, sorted by the
 * sort bar, page by page, in a two-column grid under the category image and the sort bar. The
 * page's own sort bar shows while the list is scrolled past the header's.
 */
public class TodayCategoryPresenterImpl extends TodayListPresenter implements TodayCategoryPresenter,
        GoodsListOrderByView.OnOrderChangeListener {
    /**
     * Six goods per request, sent as the string the params map needs.
     */
    private static final String PAGE_SIZE = "6";

    private final TodayCategoryView view;
    private TodayCategoryListHeader2VH sortHeader;
    private String image;
    /**
     * Starts as "default" on both bars and in every request until `onOrderChange` replaces it.
     */
    private String order = "default";

    /**
     * Helper for loading, paging and the loading/error views; `loadData` hands every load code
     * straight to it.
     */
    private final GoodsPages<TodayCategoryGoodsData> pages = new GoodsPages<TodayCategoryGoodsData>() {
        @Override
        Observable<ResponseData<TodayCategoryGoodsData>> request(int page) {
            // Params are built anew on every page request, so a reload after a sort change sends
            // the new `order`. The cid is passed through `encodeParam` before it is put in the
            // map.
            Map<String, String> param = RequestUtils.params("today/goods", view.getHostActivity());
            param.put("cid", RequestUtils.encodeParam(view.getCid()));
            param.put("order", order);
            param.put("page", String.valueOf(page));
            param.put("page_size", PAGE_SIZE);
            return api().getTodayGoods(param);
        }

        @Override
        View loadingView() {
            return view.getLinearLoading();
        }

        @Override
        View errorView() {
            return view.getLinearErrorReload();
        }

        @Override
        SwipeToLoadLayout swipeLayout() {
            return view.getSwipeToLoadLayout();
        }

        @Override
        void take(TodayCategoryGoodsData data) {
            // Written to the inherited `total` that `updatePosition` shows as the right half of
            // "current/total". `image` is read later by the first header's `bind`.
            TodayCategoryPresenterImpl.this.total = data.getTotal();
            image = data.getImage();
        }
    };

    public TodayCategoryPresenterImpl(TodayCategoryView view) {
        super(view);
        this.view = view;
    }

    @Override
    RecyclerView list() {
        return view.getRecyclerGoodsList();
    }

    @Override
    public void setupViews() {
        // The header rows are added before `setAdapter`, so the list never shows the adapter
        // without them.
        RecGoodsListAdapter adapter = pages.newAdapter(view.getHostActivity());
        // First header, row 0: the category image, rebound from `image` each time the row binds.
        adapter.addHeader(new RecGoodsListAdapter.RowBinder() {
            @Override
            public RecyclerView.ViewHolder create(ViewGroup parent) {
                return new TodayCategoryListHeader1VH(inflate(R.layout.item_today_category_header1, parent),
                        view.getHostActivity());
            }

            @Override
            public void bind(RecyclerView.ViewHolder holder) {
                ((TodayCategoryListHeader1VH) holder).setImageUrl(image);
            }
        });
        // Second header, row 1: the sort bar. `onScrolled` relies on this position.
        adapter.addHeader(new RecGoodsListAdapter.RowBinder() {
            @Override
            public RecyclerView.ViewHolder create(ViewGroup parent) {
                // The holder is kept so `onOrderChange` can update the bar. It stays null until
                // the list first creates this row, which is why `onOrderChange` checks it for
                // null.
                sortHeader = new TodayCategoryListHeader2VH(inflate(R.layout.item_today_category_header2, parent),
                        view.getHostActivity());
                sortHeader.orderView.setOnOrderChangeListener(TodayCategoryPresenterImpl.this);
                return sortHeader;
            }

            // Rebinding sets the bar to the current `order`, so a recycled bar cannot show an
            // older choice.
            @Override
            public void bind(RecyclerView.ViewHolder holder) {
                ((TodayCategoryListHeader2VH) holder).orderView.setOrder(order);
            }
        });
        setAdapter(adapter);
    }

    private static View inflate(int layout, ViewGroup parent) {
        // `attachToRoot` is false because the RecyclerView attaches the row itself; `parent` only
        // supplies the layout params.
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }

    @Override
    public void setupListeners() {
        // The page's own sort bar starts at the same order as the header's bar.
        view.getOrderView().setOrder(order);
        view.getOrderView().setOnOrderChangeListener(this);
        view.getBtnErrorReload().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reload after an error starts again from the first page.
                loadData(GoodsPages.LOAD_FIRST);
            }
        });
    }

    /**
     * A choice on either sort bar: both bars show it, and the list loads again in that order.
     */
    @Override
    public void onOrderChange(String newOrder) {
        // Set first, because the request built by `loadData` reads this field.
        order = newOrder;
        view.getOrderView().setOrder(order);
        if (sortHeader != null) {
            sortHeader.orderView.setOrder(order);
        }
        // Jumps back to the first row, so the reloaded first page is seen from its top.
        list().scrollToPosition(0);
        loadData(GoodsPages.LOAD_FIRST);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // past the header's sort bar (row 1) the page's own sort bar shows
        boolean pastSortBar = view.getLayoutManager().findFirstVisibleItemPosition() > 1;
        // For example, a first visible position of 0 or 1 (a header row) hides the page's bar, and
        // position 2 (the first goods row) shows it.
        view.getOrderView().setVisibility(pastSortBar ? View.VISIBLE : View.GONE);
        // Passed on after the float-box update, so the paging helper sees the same scroll.
        pages.onScrolled(recyclerView, dx, dy);
    }

    @Override
    public void loadData(int loadCode) {
        pages.load(loadCode);
    }
}
