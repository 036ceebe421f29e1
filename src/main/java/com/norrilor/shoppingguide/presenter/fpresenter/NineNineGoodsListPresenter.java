package com.norrilor.shoppingguide.presenter.fpresenter;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dataoke.shoppingguide.app744792.R;
import com.norrilor.shoppingguide.adapter.RecGoodsListAdapter;
import com.norrilor.shoppingguide.adapter.holder.FooterViewHolder;
import com.norrilor.shoppingguide.model.GoodsNormalBean;
import com.norrilor.shoppingguide.model.response.GoodsListData;
import com.norrilor.shoppingguide.model.response.ResponseGoodsList;
import com.norrilor.shoppingguide.net.RequestUtils;
import com.norrilor.shoppingguide.net.RetrofitClient;
import com.norrilor.shoppingguide.presenter.fpresenter.contract.GoodsListPresenter2;
import com.norrilor.shoppingguide.ui.fragment.contract.GoodsListView2;
import com.norrilor.shoppingguide.ui.widget.GoodsListOrderByView;

import com.norrilor.shoppingguide.util.FloatButtons;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Loads the goods of one 9.9 tab (route goods/nine, filtered by the tab, sorted by the sort bar,
 * page by page) into the page's two-column grid, and drives the parent page's float buttons.
 */
public class NineNineGoodsListPresenter implements GoodsListPresenter2 {
    private static final int LOAD_REFRESH = 70001;
    private static final int LOAD_FIRST = 70002;
    private static final int LOAD_MORE = 70003;
    // the to-top button shows once the first visible row is past this position

    private GoodsListView2 view;
    private RecGoodsListAdapter adapter;
    private FooterViewHolder footerHolder;
    private int footerState = 1;
    private Subscription subscription;
    private String order = "default";
    private int page = 1;
    private int total = 0;
    private boolean loading = false;

    public NineNineGoodsListPresenter(GoodsListView2 view) {
        this.view = view;
    }

    /**
     * Shows the position in the float button's "current/total" box.
     */
    @Override
    public void updatePosition(int position) {
        if (view.getEmptyTextView() != null) {
            view.getEmptyTextView().setText(String.valueOf(position));
            view.getEmptyHintView().setText(String.valueOf(total));
        }
    }

    @Override
    public void resetState() {
        page = 1;
        total = 0;
        order = view.getOrderView().getOrder();
        adapter = new RecGoodsListAdapter(getActivity());
        adapter.setFooter(new RecGoodsListAdapter.RowBinder() {
            @Override
            public RecyclerView.ViewHolder create(ViewGroup parent) {
                View footer = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_refresh_load_footer, parent, false);
                footerHolder = new FooterViewHolder(footer, getActivity());
                return footerHolder;
            }

            @Override
            public void bind(RecyclerView.ViewHolder holder) {
                ((FooterViewHolder) holder).updateState(footerState, "");
            }
        });
        view.getRecyclerView().setAdapter(adapter);
        view.getRecyclerView().clearOnScrollListeners();
        view.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                showFloatButtons(newState != RecyclerView.SCROLL_STATE_IDLE);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int last = view.getLayoutManager().findLastVisibleItemPosition();
                updatePosition(Math.max(0, Math.min(last + 1 - adapter.getHeaderCount(),
                        adapter.getGoodsCount())));
                if (last >= adapter.getItemCount() - 1 && !loading
                        && adapter.getGoodsCount() < total) {
                    loadData(LOAD_MORE);
                }
            }
        });
        view.getOrderView().setOnOrderChangeListener(new GoodsListOrderByView.OnOrderChangeListener() {
            @Override
            public void onOrderChange(String newOrder) {
                order = newOrder;
                view.getRecyclerView().scrollToPosition(0);
                loadData(LOAD_FIRST);
            }
        });
        view.getReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(LOAD_FIRST);
            }
        });
    }

    @Override
    public void loadData(final int loadCode) {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        final int loadPage = loadCode == LOAD_MORE ? page + 1 : 1;
        loading = true;
        if (loadCode == LOAD_FIRST) {
            view.getErrorReloadLayout().setVisibility(View.GONE);
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        } else if (loadCode == LOAD_MORE) {
            setFooterState(0);
        }

        Map<String, String> param = new HashMap<>();
        param.put("r", RequestUtils.encodeParam("goods/nine"));
        param.put("tag", RequestUtils.encodeParam(view.getCategoryTag()));
        param.put("order", RequestUtils.encodeParam(order));
        param.put("page", RequestUtils.encodeParam(loadPage + ""));
        subscription = RetrofitClient.createApi("http://api.goods-service.example/")
                .getNineNineGoods(RequestUtils.buildParams(param, getActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseGoodsList>() {
                    @Override
                    public void call(ResponseGoodsList response) {
                        if (response == null || response.getStatus() != 0 || response.getData() == null) {
                            onLoadFailed(loadCode);
                            return;
                        }
                        onLoaded(loadCode, loadPage, response.getData());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        e.printStackTrace();
                        onLoadFailed(loadCode);
                    }
                });
    }

    private void onLoaded(int loadCode, int loadPage, GoodsListData data) {
        loading = false;
        if (view.getRecyclerView() == null) {
            return;
        }
        List<GoodsNormalBean> goods = data.getList() != null ? data.getList()
                : new ArrayList<GoodsNormalBean>();
        page = loadPage;
        total = data.getTotal();
        view.getLoadingLayout().setVisibility(View.GONE);
        view.getErrorReloadLayout().setVisibility(View.GONE);
        view.getSwipeToLoadLayout().setRefreshing(false);
        footerState = adapter.getGoodsCount() + goods.size() < total ? 1 : 2;
        if (loadCode == LOAD_MORE) {
            adapter.addGoods(goods);
            setFooterState(footerState);
        } else {
            adapter.setGoods(goods);
        }
    }

    private void onLoadFailed(int loadCode) {
        loading = false;
        if (view.getRecyclerView() == null) {
            return;
        }
        view.getSwipeToLoadLayout().setRefreshing(false);
        if (loadCode == LOAD_FIRST) {
            view.getLoadingLayout().setVisibility(View.GONE);
            view.getErrorReloadLayout().setVisibility(View.VISIBLE);
        } else if (loadCode == LOAD_MORE) {
            setFooterState(4);
        }
    }

    private void setFooterState(int state) {
        footerState = state;
        if (footerHolder != null) {
            footerHolder.updateState(state, "");
        }
    }

    /** The float buttons belong to the parent page, so the list that scrolls takes them over. */
    private void showFloatButtons(boolean scrolling) {
        if (view.getEmptyLayout() == null) {
            return;
        }
        FloatButtons.follow(view.getRecyclerView(), view.getLayoutManager().findFirstVisibleItemPosition(),
                scrolling, view.getEmptyLayout(), view.getHeaderLayout(), view.getNoDataLayout());
    }

    private Activity getActivity() {
        Context context = view.getRecyclerView().getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }
}
