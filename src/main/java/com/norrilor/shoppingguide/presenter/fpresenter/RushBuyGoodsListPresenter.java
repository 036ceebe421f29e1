/*
 * Shows the goods of the round named by the view's indicator. resetState builds an adapter with a
 * banner header and a fixed footer, attaches the float-button scroll listener and wires the reload
 * button. loadData then requests the round's goods and banners. A good answer stores the banners
 * and hands the goods to the adapter, and the header binder reads the stored banners whenever it
 * binds. Only one request is kept live, since each load cancels the previous subscription.
 * onLoaded uses the adapter that resetState creates, so resetState has to run before an answer
 * arrives.
 */
package com.norrilor.shoppingguide.presenter.fpresenter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.dataoke.shoppingguide.app744792.R;
import com.norrilor.shoppingguide.adapter.RecGoodsListAdapter;
import com.norrilor.shoppingguide.adapter.holder.FixFooterViewHolder;
import com.norrilor.shoppingguide.adapter.holder.RushBuyBannerHolder;
import com.norrilor.shoppingguide.model.GoodsNormalBean;
import com.norrilor.shoppingguide.model.RushBuyBannerBean;
import com.norrilor.shoppingguide.model.response.BannerGoodsData;
import com.norrilor.shoppingguide.model.response.ResponseData;
import com.norrilor.shoppingguide.net.RequestUtils;
import com.norrilor.shoppingguide.net.RetrofitClient;
import com.norrilor.shoppingguide.presenter.fpresenter.contract.RushBuyListPresenter;
import com.norrilor.shoppingguide.ui.fragment.contract.RushBuyListView;

import com.norrilor.shoppingguide.util.FloatButtons;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Loads one rush round's goods and the rush-buy banners (route ddq/rush_buy) into the list: a
 * banner row, the goods rows, a fixed footer. Drives DdqActivity's float buttons while the list
 * scrolls.
 */
public class RushBuyGoodsListPresenter implements RushBuyListPresenter {
    /**
     * LOAD_FIRST shows the loading view and, on failure, the error view. A LOAD_REFRESH failure
     * only stops the refresh spinner and leaves the list as it is.
     */
    private static final int LOAD_REFRESH = 70001;
    private static final int LOAD_FIRST = 70004;

    private RushBuyListView view;
    private RecGoodsListAdapter adapter;
    /**
     * Starts empty, so a header bound before the first answer hides its banner. Each successful
     * load replaces this list and never appends to it.
     */
    private List<RushBuyBannerBean> banners = new ArrayList<>();
    /**
     * The live request, kept so the next load can cancel it.
     */
    private Subscription subscription;

    public RushBuyGoodsListPresenter(RushBuyListView view) {
        this.view = view;
    }

    /**
     * Shows the position in the float button's "current/total" box.
     */
    @Override
    public void updatePosition(int position) {
        if (view.getFloatBtnNumCurrent() != null) {
            view.getFloatBtnNumCurrent().setText(String.valueOf(position));
            // Before resetState there is no adapter, so the total shows 0.
            view.getFloatBtnNumTotal().setText(String.valueOf(adapter == null ? 0 : adapter.getGoodsCount()));
        }
    }

    @Override
    public void resetState() {
        // Each call makes a new adapter with no goods. banners keeps its last contents until the
        // next answer replaces them.
        adapter = new RecGoodsListAdapter(view.getAttachedActivity());
        adapter.addHeader(new RecGoodsListAdapter.RowBinder() {
            @Override
            public RecyclerView.ViewHolder create(ViewGroup parent) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_head_ddq_list, parent, false)) {
                };
            }

            @Override
            public void bind(RecyclerView.ViewHolder holder) {
                // The banner is looked up on every bind, so each rebind of the header redraws it
                // from the current banners.
                bindBanner((ConvenientBanner) holder.itemView.findViewById(R.id.banner_ddq_header));
            }
        });
        adapter.setFooter(new RecGoodsListAdapter.RowBinder() {
            @Override
            public RecyclerView.ViewHolder create(ViewGroup parent) {
                return new FixFooterViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_fix_footer, parent, false), view.getAttachedActivity());
            }

            @Override
            public void bind(RecyclerView.ViewHolder holder) {
            }
        });
        view.getRecyclerView().setAdapter(adapter);
        // Clearing the listeners first keeps repeated resetState calls from stacking scroll
        // listeners.
        view.getRecyclerView().clearOnScrollListeners();
        view.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            /** The float buttons belong to the parent page, so the list that scrolls takes them over. */
            @Override
            public void onScrollStateChanged(RecyclerView list, int newState) {
                FloatButtons.follow(list, newState, view.getRelativeFloatBtn(), view.getFloatBtnNum(),
                        view.getFloatBtnToTop());
            }

            @Override
            public void onScrolled(RecyclerView list, int dx, int dy) {
                // The header count keeps the banner row out of the goods position.
                updatePosition(FloatButtons.position(list, adapter.getHeaderCount(), adapter.getGoodsCount()));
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
        // Cancelling the earlier request keeps its answer from arriving after, and overwriting,
        // the answer of this one.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // Only a first load hides the error and empty views and shows the loading view; a refresh
        // keeps the list on screen while it waits.
        if (loadCode == LOAD_FIRST) {
            view.getErrorReloadLayout().setVisibility(View.GONE);
            view.getEmptyBaseLayout().setVisibility(View.GONE);
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        Map<String, String> param = RequestUtils.params("ddq/rush_buy", view.getAttachedActivity());
        // The round id is read from the indicator each time a request is built.
        param.put("round", RequestUtils.encodeParam(view.getIndicator().getId()));
        subscription = RetrofitClient.createApi("http://api.goods-service.example/")
                .getRushBuy(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseData<BannerGoodsData<RushBuyBannerBean, GoodsNormalBean>>>() {
                    @Override
                    public void call(ResponseData<BannerGoodsData<RushBuyBannerBean, GoodsNormalBean>> response) {
                        // A null response, a non-zero status or missing data is handled exactly
                        // like a network error.
                        if (response == null || response.getStatus() != 0 || response.getData() == null) {
                            onLoadFailed(loadCode);
                        } else {
                            onLoaded(response.getData());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        e.printStackTrace();
                        onLoadFailed(loadCode);
                    }
                });
    }

    private void onLoaded(BannerGoodsData<RushBuyBannerBean, GoodsNormalBean> data) {
        // the page's view may be gone by now
        if (view.getRecyclerView() == null) {
            return;
        }
        // Missing lists become empty ones, so an answer without goods shows the empty view instead
        // of failing.
        List<GoodsNormalBean> goods = data.getList() != null ? data.getList()
                : new ArrayList<GoodsNormalBean>();
        // The banners are stored before the adapter gets the goods, so the next header bind reads
        // the new list.
        banners = data.getBanners() != null ? data.getBanners() : new ArrayList<RushBuyBannerBean>();
        view.getLoadingLayout().setVisibility(View.GONE);
        view.getErrorReloadLayout().setVisibility(View.GONE);
        view.getSwipeToLoadLayout().setRefreshing(false);
        view.getEmptyBaseLayout().setVisibility(goods.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.setGoods(goods);
    }

    private void onLoadFailed(int loadCode) {
        if (view.getRecyclerView() == null) {
            return;
        }
        view.getSwipeToLoadLayout().setRefreshing(false);
        // Every code except LOAD_REFRESH, LOAD_FIRST included, replaces the loading view with the
        // error view.
        if (loadCode != LOAD_REFRESH) {
            view.getLoadingLayout().setVisibility(View.GONE);
            view.getErrorReloadLayout().setVisibility(View.VISIBLE);
        }
    }

    private void bindBanner(ConvenientBanner banner) {
        // With no banners the header row stays in the list but its banner is hidden. With one
        // banner it shows without looping or dots. With two or more it loops and shows centred
        // page dots.
        banner.setVisibility(banners.isEmpty() ? View.GONE : View.VISIBLE);
        banner.setCanLoop(banners.size() > 1);
        if (banners.size() > 1) {
            banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                    .setPageIndicator(new int[]{R.drawable.shape_oval_radius_ad_normal,
                            R.drawable.shape_oval_radius_ad_selected});
        }
        banner.setPages(new CBViewHolderCreator() {
            @Override
            public RushBuyBannerHolder createHolder() {
                RushBuyBannerHolder holder = new RushBuyBannerHolder();
                // a tap on a banner page does nothing
                holder.setOnItemClickListener(new RushBuyBannerHolder.OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int position) {
                    }
                });
                return holder;
            }
        }, banners);
    }
}
