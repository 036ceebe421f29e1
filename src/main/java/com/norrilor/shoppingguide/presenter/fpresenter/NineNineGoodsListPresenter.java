/*
 * Serves one 9.9 goods tab through a GoodsPages subclass. That subclass builds each page's request
 * from the tab's tag, the current sort order and the page number, and also acts as the list's
 * scroll listener. resetState must come first: it zeroes the total, reads the sort from the sort
 * bar, installs a fresh adapter and the listener, and wires sort changes and the reload button to
 * a first-page load. order is the state shared between the sort bar's listener and the request
 * builder.
 */
package com.norrilor.shoppingguide.presenter.fpresenter;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.norrilor.shoppingguide.model.response.GoodsListData;
import com.norrilor.shoppingguide.model.response.ResponseData;
import com.norrilor.shoppingguide.net.RequestUtils;
import com.norrilor.shoppingguide.net.RetrofitClient;
import com.norrilor.shoppingguide.presenter.fpresenter.contract.GoodsListPresenter2;
import com.norrilor.shoppingguide.ui.fragment.contract.GoodsListView2;
import com.norrilor.shoppingguide.ui.widget.GoodsListOrderByView;

import com.norrilor.shoppingguide.util.FloatButtons;

import java.util.Map;

import rx.Observable;

/**
 * Loads the goods of one 9.9 tab (route goods/nine, filtered by the tab, sorted by the sort bar,
 * page by page) into the page's two-column grid, and drives the parent page's float buttons.
 */
public class NineNineGoodsListPresenter implements GoodsListPresenter2 {
    private GoodsListView2 view;
    /**
     * The sort sent with requests until resetState reads the sort bar and a sort change replaces
     * it.
     */
    private String order = "default";

    /**
     * Acts both as the page loader and as the list's only scroll listener. Its views are fetched
     * from the page's view on each call, so they always follow what is bound at that moment.
     */
    private final GoodsPages<GoodsListData> pages = new GoodsPages<GoodsListData>() {
        @Override
        Observable<ResponseData<GoodsListData>> request(int page) {
            Map<String, String> param = RequestUtils.params("goods/nine", getActivity());
            // The tag, order and page are read when each request is built, so a sort change takes
            // effect on the next load. Page 3, for example, is sent as the encoded text "3".
            param.put("tag", RequestUtils.encodeParam(view.getCategoryTag()));
            param.put("order", RequestUtils.encodeParam(order));
            param.put("page", RequestUtils.encodeParam(page + ""));
            return RetrofitClient.createApi("http://api.goods-service.example/").getNineNineGoods(param);
        }

        @Override
        View loadingView() {
            return view.getLoadingLayout();
        }

        @Override
        View errorView() {
            return view.getErrorReloadLayout();
        }

        @Override
        SwipeToLoadLayout swipeLayout() {
            return view.getSwipeToLoadLayout();
        }

        /** The float buttons belong to the parent page, so the list that scrolls takes them over. */
        @Override
        public void onScrollStateChanged(RecyclerView list, int newState) {
            // Shows or hides the parent page's float buttons as scrolling starts and stops.
            FloatButtons.follow(list, newState, view.getRelativeFloatBtn(), view.getFloatBtnNum(), view.getFloatBtnToTop());
        }

        @Override
        public void onScrolled(RecyclerView list, int dx, int dy) {
            // The header count lets FloatButtons.position leave the header rows out of the goods
            // position. super.onScrolled then keeps GoodsPages' own scroll handling after the
            // position update.
            updatePosition(FloatButtons.position(list, adapter.getHeaderCount(), adapter.getGoodsCount()));
            super.onScrolled(list, dx, dy);
        }
    };

    public NineNineGoodsListPresenter(GoodsListView2 view) {
        this.view = view;
    }

    /**
     * Shows the position in the float button's "current/total" box.
     */
    @Override
    public void updatePosition(int position) {
        // Only a view that has the current-position text shows the position; the total shown is
        // the count GoodsPages keeps in pages.total.
        if (view.getFloatBtnNumCurrent() != null) {
            view.getFloatBtnNumCurrent().setText(String.valueOf(position));
            view.getFloatBtnNumTotal().setText(String.valueOf(pages.total));
        }
    }

    @Override
    public void resetState() {
        // Zeroing the total and setting a new adapter starts the tab from nothing. Clearing the
        // listeners before adding pages keeps a repeated resetState from registering it twice.
        pages.total = 0;
        order = view.getOrderView().getOrder();
        view.getRecyclerView().setAdapter(pages.newAdapter(getActivity()));
        view.getRecyclerView().clearOnScrollListeners();
        view.getRecyclerView().addOnScrollListener(pages);
        view.getOrderView().setOnOrderChangeListener(new GoodsListOrderByView.OnOrderChangeListener() {
            @Override
            public void onOrderChange(String newOrder) {
                order = newOrder;
                // Jumps to the top so the first page of the new sort is shown from its start.
                view.getRecyclerView().scrollToPosition(0);
                loadData(GoodsPages.LOAD_FIRST);
            }
        });
        view.getReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(GoodsPages.LOAD_FIRST);
            }
        });
    }

    @Override
    public void loadData(int loadCode) {
        pages.load(loadCode);
    }

    private Activity getActivity() {
        Context context = view.getRecyclerView().getContext();
        // Walks down the chain of base contexts until it reaches an Activity. For example, a
        // ContextThemeWrapper around the activity is unwrapped once.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }
}
