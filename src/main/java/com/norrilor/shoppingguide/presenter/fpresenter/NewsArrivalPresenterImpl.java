/*
 * Builds the new-arrivals list in setupViews: a header row whose three banner strips are filled
 * from the last loaded answer, and an error-view button that asks the page to load everything
 * again. loadData requests the route on an IO thread and passes the answer, or null on any error,
 * to loaded on the main thread. loaded keeps the answer in data, records its goods count in total
 * and hands the goods to the adapter. The header binder reads data each time it binds, so the
 * header and the goods both show the last successful load.
 */
package com.norrilor.shoppingguide.presenter.fpresenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.dataoke.shoppingguide.app744792.R;
import com.norrilor.shoppingguide.adapter.RecGoodsListAdapter;
import com.norrilor.shoppingguide.adapter.holder.AdPopularizeBannerHolder;
import com.norrilor.shoppingguide.adapter.holder.DoubleElevenBannerHolder;
import com.norrilor.shoppingguide.adapter.holder.TodayNewBannerHolder;
import com.norrilor.shoppingguide.model.response.ResponseData;
import com.norrilor.shoppingguide.model.response.TodayNewData;
import com.norrilor.shoppingguide.net.RequestUtils;
import com.norrilor.shoppingguide.presenter.fpresenter.contract.NewsArrivalPresenter;
import com.norrilor.shoppingguide.ui.fragment.contract.NewsArrivalView;
import com.norrilor.shoppingguide.util.common.CommonUtil;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The new arrivals (route today/new): a two-column goods grid under a header of banner strips, each
 * strip shown when it has pages.
 */
public class NewsArrivalPresenterImpl extends TodayListPresenter implements NewsArrivalPresenter {
    /**
     * Kept here as a NewsArrivalView as well as passed to super, so the page-specific getters such
     * as getSwipeToLoadLayout and getLinearErrorReload can be reached.
     */
    private final NewsArrivalView view;
    /**
     * The last answer that arrived with data; it is null until then. A failed load never clears
     * it, so the header keeps the strips it had.
     */
    private TodayNewData data;

    public NewsArrivalPresenterImpl(NewsArrivalView view) {
        super(view);
        this.view = view;
    }

    @Override
    RecyclerView list() {
        // loaded treats a null list as the page being gone and does nothing.
        return view.getRecyclerNewsArrival();
    }

    @Override
    public void setupViews() {
        RecGoodsListAdapter adapter = new RecGoodsListAdapter(view.getHostActivity());
        // The header reads data at bind time, not at creation, so a header bound before the first
        // answer keeps all its strips hidden.
        adapter.addHeader(new RecGoodsListAdapter.RowBinder() {
            @Override
            public RecyclerView.ViewHolder create(ViewGroup parent) {
                return new BannerStrips(parent.getContext());
            }

            @Override
            public void bind(RecyclerView.ViewHolder holder) {
                if (data != null) {
                    ((BannerStrips) holder).bind(data);
                }
            }
        });
        setAdapter(adapter);
        // The reload button calls the view's loadAllData rather than this presenter's loadData
        // directly.
        view.getLinearErrorReload().findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.loadAllData();
            }
        });
    }

    @Override
    public void loadData() {
        // The answer is delivered on the main thread because loaded touches views.
        api().getTodayNew(RequestUtils.params("today/new", view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseData<TodayNewData>>() {
                    @Override
                    public void call(ResponseData<TodayNewData> response) {
                        // A response whose data is null reaches loaded as null and is shown the
                        // same way as a failed request.
                        loaded(response.getData());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        loaded(null);
                    }
                });
    }

    private void loaded(TodayNewData newData) {
        // the page may have gone (the Today page rebuilds its tabs on a reload)
        if (list() == null) {
            return;
        }
        // Refreshing stops on success and failure alike. The error view shows exactly when no data
        // came, so a later success hides it again.
        view.getSwipeToLoadLayout().setRefreshing(false);
        view.getLinearErrorReload().setVisibility(newData == null ? View.VISIBLE : View.GONE);
        if (newData != null) {
            // data is set before the goods go to the adapter, so the next header bind sees the
            // banners that came with these goods.
            data = newData;
            // total is this answer's list size; 20 goods give 20.
            total = newData.getList().size();
            adapter.setGoods(newData.getList());
        }
    }

    /**
     * The header: the TodayNewBannerBean, Ad_Popularize_Data and CommonDoubleElevenBean strips.
     */
    private static class BannerStrips extends RecyclerView.ViewHolder implements
            TodayNewBannerHolder.OnItemClickListener,
            AdPopularizeBannerHolder.OnItemClickListener,
            DoubleElevenBannerHolder.OnItemClickListener {
        private final ConvenientBanner news;
        private final ConvenientBanner ads;
        private final ConvenientBanner doubleEleven;

        BannerStrips(Context context) {
            // The item view is a vertical LinearLayout built in code, so the header needs no
            // layout file. The strips stack in the order they are added below.
            super(new LinearLayout(context));
            LinearLayout strips = (LinearLayout) itemView;
            strips.setOrientation(LinearLayout.VERTICAL);
            strips.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT));
            // Heights are given in dp and converted for the device: 150dp for the news strip and
            // 80dp for the other two. Each strip starts hidden, so an unbound or empty strip takes
            // no space.
            news = strip(strips, 150);
            ads = strip(strips, 80);
            doubleEleven = strip(strips, 80);
        }

        private static ConvenientBanner strip(LinearLayout strips, int heightDp) {
            ConvenientBanner strip = new ConvenientBanner(strips.getContext());
            strip.setVisibility(View.GONE);
            strips.addView(strip, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    CommonUtil.dpToPx(strips.getContext(), heightDp)));
            return strip;
        }

        @SuppressWarnings("unchecked")
        private static void show(ConvenientBanner strip, List<?> pages, CBViewHolderCreator creator) {
            // A strip shows only when it has at least one page, and it loops only with two or
            // more, so a single banner stays still. When pages is null or empty the strip is just
            // hidden; setPages is not called, and its earlier pages stay in it.
            boolean shown = pages != null && !pages.isEmpty();
            strip.setVisibility(shown ? View.VISIBLE : View.GONE);
            if (shown) {
                strip.setCanLoop(pages.size() > 1).setPages(creator, pages);
            }
        }

        void bind(TodayNewData data) {
            // tap is this holder. Every page holder of all three strips gets it as its listener,
            // so every tap ends in the one onItemClick below.
            final BannerStrips tap = this;
            // The creator runs when the banner builds a page holder, so each holder gets its
            // listener as soon as it is made.
            show(news, data.getBanners(), new CBViewHolderCreator() {
                @Override
                public Object createHolder() {
                    TodayNewBannerHolder holder = new TodayNewBannerHolder();
                    holder.setOnItemClickListener(tap);
                    return holder;
                }
            });
            show(ads, data.getAds(), new CBViewHolderCreator() {
                @Override
                public Object createHolder() {
                    AdPopularizeBannerHolder holder = new AdPopularizeBannerHolder();
                    holder.setOnItemClickListener(tap);
                    return holder;
                }
            });
            show(doubleEleven, data.getDouble_eleven(), new CBViewHolderCreator() {
                @Override
                public Object createHolder() {
                    DoubleElevenBannerHolder holder = new DoubleElevenBannerHolder();
                    holder.setOnItemClickListener(tap);
                    return holder;
                }
            });
        }

        /**
         * A tap on a banner page does nothing: its items carry no link.
         */
        @Override
        public void onItemClick(View view, int position) {
        }
    }
}
