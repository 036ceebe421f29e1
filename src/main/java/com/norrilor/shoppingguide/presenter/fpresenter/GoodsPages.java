package com.norrilor.shoppingguide.presenter.fpresenter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app744792.R;
import com.norrilor.shoppingguide.adapter.RecGoodsListAdapter;
import com.norrilor.shoppingguide.adapter.holder.FooterViewHolder;
import com.norrilor.shoppingguide.model.response.GoodsListData;
import com.norrilor.shoppingguide.model.response.ResponseData;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * What the paged goods grids (the 9.9 tabs, the Today page's category tabs) do alike: the footer row
 * with the state of the next page (1 more, 0 loading, 2 all loaded, 4 failed), the next page once
 * the list is scrolled to its end, and the loads: 70002 the first (loading view; error view on
 * failure), 70001 pull to refresh (keeps the list), 70003 the next page.
 *
 * @param <D> the route's page of goods
 */
abstract class GoodsPages<D extends GoodsListData> extends RecyclerView.OnScrollListener {
    static final int LOAD_FIRST = 70002;
    static final int LOAD_MORE = 70003;

    RecGoodsListAdapter adapter;
    int total;
    private FooterViewHolder footerHolder;
    /**
     * This starts at 1 so a footer bound before any load shows "more".
     */
    private int footerState = 1;
    private int page = 1;
    private boolean loading;
    private Subscription subscription;

    /** The route's answer for this page of goods. */
    abstract Observable<ResponseData<D>> request(int page);

    /** The page's loading view; null once the page's view is gone (ButterKnife.unbind). */
    abstract View loadingView();

    abstract View errorView();

    abstract SwipeToLoadLayout swipeLayout();

    /** Takes what the answer has besides its goods. */
    void take(D data) {
    }

    /** A new goods adapter for the list, with the footer row. */
    RecGoodsListAdapter newAdapter(final Activity activity) {
        adapter = new RecGoodsListAdapter(activity);
        adapter.setFooter(new RecGoodsListAdapter.RowBinder() {
            @Override
            public RecyclerView.ViewHolder create(ViewGroup parent) {
                footerHolder = new FooterViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_refresh_load_footer, parent, false), activity);
                return footerHolder;
            }

            @Override
            public void bind(RecyclerView.ViewHolder holder) {
                ((FooterViewHolder) holder).updateState(footerState, "");
            }
        });
        return adapter;
    }

    @Override
    public void onScrolled(RecyclerView list, int dx, int dy) {
        // This fires when the last visible row is the footer, no load is running, and fewer goods
        // are shown than the total. total is 0 until the first answer, so no next page is asked
        // for before that. The cast needs a LinearLayoutManager or a subclass of it.
        if (((LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition()
                >= adapter.getItemCount() - 1 && !loading && adapter.getGoodsCount() < total) {
            load(LOAD_MORE);
        }
    }

    void load(final int loadCode) {
        // Any earlier request is dropped, so its late answer can't overwrite this one (a refresh
        // during a next-page load, for example).
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // page moves only in loaded, on success. With page 2 shown, a failed request for page 3
        // leaves page at 2, and the next scroll asks for 3 again.
        final int loadPage = loadCode == LOAD_MORE ? page + 1 : 1;
        loading = true;
        if (loadCode == LOAD_FIRST) {
            errorView().setVisibility(View.GONE);
            loadingView().setVisibility(View.VISIBLE);
        } else if (loadCode == LOAD_MORE) {
            setFooterState(0);
        }
        subscription = request(loadPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseData<D>>() {
                    @Override
                    public void call(ResponseData<D> response) {
                        // A status other than 0 is handled like a failed request.
                        loaded(loadCode, loadPage, response.getStatus() == 0 ? response.getData() : null);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        e.printStackTrace();
                        loaded(loadCode, loadPage, null);
                    }
                });
    }

    private void loaded(int loadCode, int loadPage, D data) {
        loading = false;
        // If the view is gone, nothing more is done. loading is already cleared so a later load
        // isn't blocked.
        if (loadingView() == null) {
            return;
        }
        swipeLayout().setRefreshing(false);
        loadingView().setVisibility(View.GONE);
        if (data == null || data.getList() == null) {
            // A failed refresh (70001) keeps the list and shows no error.
            if (loadCode == LOAD_FIRST) {
                errorView().setVisibility(View.VISIBLE);
            } else if (loadCode == LOAD_MORE) {
                setFooterState(4);
            }
            return;
        }
        errorView().setVisibility(View.GONE);
        page = loadPage;
        // total is taken from every answer, so the footer state follows the server's latest count.
        total = data.getTotal();
        take(data);
        if (loadCode == LOAD_MORE) {
            adapter.addGoods(data.getList());
        } else {
            adapter.setGoods(data.getList());
        }
        // With a total of 45 and 40 shown, the footer says "more" (1); at 45 of 45 it says "all
        // loaded" (2).
        setFooterState(adapter.getGoodsCount() < total ? 1 : 2);
    }

    private void setFooterState(int state) {
        footerState = state;
        // footerHolder is null until the footer row is first created. footerState keeps the state
        // so that bind shows it then.
        if (footerHolder != null) {
            footerHolder.updateState(state, "");
        }
    }
}
