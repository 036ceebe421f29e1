package com.norrilor.shoppingguide.presenter.fpresenter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dataoke.shoppingguide.app744792.R;
import com.norrilor.shoppingguide.adapter.RecGoodsListAdapter;
import com.norrilor.shoppingguide.adapter.holder.FooterViewHolder;
import com.norrilor.shoppingguide.adapter.holder.TodayCategoryListHeader1VH;
import com.norrilor.shoppingguide.adapter.holder.TodayCategoryListHeader2VH;
import com.norrilor.shoppingguide.model.response.ResponseToday;
import com.norrilor.shoppingguide.model.response.TodayCategoryGoodsData;
import com.norrilor.shoppingguide.net.RequestUtils;
import com.norrilor.shoppingguide.presenter.fpresenter.contract.TodayCategoryPresenter;
import com.norrilor.shoppingguide.ui.fragment.contract.TodayCategoryView;
import com.norrilor.shoppingguide.ui.widget.GoodsListOrderByView;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * A category tab of the Today page (route today/goods): the category's goods by cid, sorted by the
 * sort bar, page by page, in a two-column grid under the category image and the sort bar. The
 * page's own sort bar shows while the list is scrolled past the header's. Load codes: 70002 the first
 * load (loading view; error view on failure), 70001 pull to refresh (keeps the list), 70003 the next page.
 */
public class TodayCategoryPresenterImpl extends TodayListPresenter implements TodayCategoryPresenter,
        GoodsListOrderByView.OnOrderChangeListener {
    private static final int LOAD_FIRST = 70002;
    private static final int LOAD_MORE = 70003;
    private static final String PAGE_SIZE = "6";
    // the choices of GoodsListOrderByView, in its order
    private static final List<String> ORDERS = Arrays.asList("default", "sales", "price");

    private final TodayCategoryView view;
    private TodayCategoryListHeader2VH sortHeader;
    private FooterViewHolder footerHolder;
    private int footerState = 1;
    private String image;
    private String order = "default";
    private int page = 1;
    private boolean loading;
    private Subscription subscription;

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
        RecGoodsListAdapter adapter = new RecGoodsListAdapter(view.getHostActivity());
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
        adapter.addHeader(new RecGoodsListAdapter.RowBinder() {
            @Override
            public RecyclerView.ViewHolder create(ViewGroup parent) {
                sortHeader = new TodayCategoryListHeader2VH(inflate(R.layout.item_today_category_header2, parent),
                        view.getHostActivity());
                sortHeader.orderView.setOnOrderChangeListener(TodayCategoryPresenterImpl.this);
                return sortHeader;
            }

            @Override
            public void bind(RecyclerView.ViewHolder holder) {
                showOrder(((TodayCategoryListHeader2VH) holder).orderView);
            }
        });
        adapter.setFooter(new RecGoodsListAdapter.RowBinder() {
            @Override
            public RecyclerView.ViewHolder create(ViewGroup parent) {
                footerHolder = new FooterViewHolder(inflate(R.layout.layout_refresh_load_footer, parent),
                        view.getHostActivity());
                return footerHolder;
            }

            @Override
            public void bind(RecyclerView.ViewHolder holder) {
                ((FooterViewHolder) holder).updateState(footerState, "");
            }
        });
        setAdapter(adapter);
    }

    private static View inflate(int layout, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }

    @Override
    public void setupListeners() {
        view.getOrderView().setOnOrderChangeListener(this);
        view.getBtnErrorReload().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(LOAD_FIRST);
            }
        });
    }

    /**
     * A choice on either sort bar: both bars show it, and the list loads again in that order.
     */
    @Override
    public void onOrderChange(String newOrder) {
        if (newOrder.equals(order)) {
            return;
        }
        order = newOrder;
        showOrder(view.getOrderView());
        if (sortHeader != null) {
            showOrder(sortHeader.orderView);
        }
        list().scrollToPosition(0);
        loadData(LOAD_FIRST);
    }

    // selects the order on the bar; a bar that shows it already does nothing
    private void showOrder(GoodsListOrderByView bar) {
        bar.getChildAt(ORDERS.indexOf(order)).performClick();
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // past the header's sort bar (row 1) the page's own sort bar shows
        boolean pastSortBar = view.getLayoutManager().findFirstCompletelyVisibleItemPosition() > 1;
        view.getOrderView().setVisibility(pastSortBar ? View.VISIBLE : View.GONE);
        if (view.getLayoutManager().findLastVisibleItemPosition() >= adapter.getItemCount() - 1
                && !loading && adapter.getGoodsCount() < total) {
            loadData(LOAD_MORE);
        }
    }

    @Override
    public void loadData(final int loadCode) {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        final int loadPage = loadCode == LOAD_MORE ? page + 1 : 1;
        loading = true;
        if (loadCode == LOAD_FIRST) {
            view.getLinearErrorReload().setVisibility(View.GONE);
            view.getLinearLoading().setVisibility(View.VISIBLE);
        } else if (loadCode == LOAD_MORE) {
            setFooterState(0);
        }
        Map<String, String> param = params("today/goods", view.getHostActivity());
        param.put("cid", RequestUtils.encodeParam(view.getCid()));
        param.put("order", order);
        param.put("page", String.valueOf(loadPage));
        param.put("page_size", PAGE_SIZE);
        subscription = api().getTodayGoods(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseToday<TodayCategoryGoodsData>>() {
                    @Override
                    public void call(ResponseToday<TodayCategoryGoodsData> response) {
                        loaded(loadCode, loadPage, response.getData());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        loaded(loadCode, loadPage, null);
                    }
                });
    }

    private void loaded(int loadCode, int loadPage, TodayCategoryGoodsData data) {
        loading = false;
        if (list() == null) {
            return;
        }
        view.getSwipeToLoadLayout().setRefreshing(false);
        view.getLinearLoading().setVisibility(View.GONE);
        if (data == null) {
            if (loadCode == LOAD_FIRST) {
                view.getLinearErrorReload().setVisibility(View.VISIBLE);
            } else if (loadCode == LOAD_MORE) {
                setFooterState(4);
            }
            return;
        }
        view.getLinearErrorReload().setVisibility(View.GONE);
        page = loadPage;
        total = data.getTotal();
        image = data.getImage();
        footerState = (loadCode == LOAD_MORE ? adapter.getGoodsCount() : 0) + data.getList().size() < total ? 1 : 2;
        if (loadCode == LOAD_MORE) {
            adapter.addGoods(data.getList());
            setFooterState(footerState);
        } else {
            adapter.setGoods(data.getList());
        }
    }

    private void setFooterState(int state) {
        footerState = state;
        if (footerHolder != null) {
            footerHolder.updateState(state, "");
        }
    }
}
