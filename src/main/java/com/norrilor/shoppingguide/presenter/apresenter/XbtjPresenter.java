/*
 * Drives the editor's picks screen through two loads of one route that differ only in the day
 * parameter. The today answer builds a new RecGoodsListAdapter with a banner header, the goods and
 * a footer, and sets it on the list. The yesterday answer appends its goods to that adapter and
 * rebinds the footer so its yesterday row is hidden. A loading flag allows one request at a time,
 * and destroy must be called when the screen goes, to stop the pending request and drop the static
 * reference.
 */
package com.norrilor.shoppingguide.presenter.apresenter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dataoke.shoppingguide.app744792.R;
import com.norrilor.shoppingguide.adapter.RecGoodsListAdapter;
import com.norrilor.shoppingguide.adapter.holder.XbtjFooterVH;
import com.norrilor.shoppingguide.adapter.holder.XbtjHeaderVH;
import com.norrilor.shoppingguide.model.GoodsNormalBean;
import com.norrilor.shoppingguide.model.response.BannerGoodsData;
import com.norrilor.shoppingguide.model.response.ResponseData;
import com.norrilor.shoppingguide.net.RequestUtils;
import com.norrilor.shoppingguide.net.RetrofitClient;

import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Loads the editor's picks (route goods/xbtj) into XbtjActivity's list: today's banner images in
 * the header, today's picks as goods rows, and the footer whose button adds yesterday's picks under
 * them. A failed load leaves the list as it was.
 */
public class XbtjPresenter {
    // XbtjFooterVH calls loadYesterday() statically: it reaches the presenter of the open screen
    private static XbtjPresenter current;

    private Activity activity;
    private RecyclerView recyclerView;
    private RecGoodsListAdapter adapter;
    /**
     * Kept so the header binder reads the banners at bind time; each today answer replaces it.
     */
    private BannerGoodsData<String, GoodsNormalBean> today;
    /**
     * Once true, loadYesterday does nothing and the footer hides its yesterday row; nothing sets
     * it back to false.
     */
    private boolean yesterdayShown = false;
    /**
     * Set when a request starts and cleared in both the success and the error callback, which run
     * on the main thread.
     */
    private boolean loading = false;
    private Subscription subscription;

    public XbtjPresenter(Activity activity, RecyclerView recyclerView) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        // The newest presenter takes over: creating a second one sends loadYesterday calls to it.
        current = this;
    }

    public void loadToday() {
        load("today");
    }

    public static void loadYesterday() {
        // Does nothing when no presenter is current or yesterday's picks are already shown; a call
        // made during another load is dropped inside load.
        if (current != null && !current.yesterdayShown) {
            current.load("yesterday");
        }
    }

    public void destroy() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // Clears the static reference only if no newer presenter has taken it.
        if (current == this) {
            current = null;
        }
    }

    private void load(final String day) {
        // A call made while a request is pending is dropped, not queued; e.g. a loadToday during
        // the yesterday load is lost.
        if (loading) {
            return;
        }
        loading = true;
        Map<String, String> param = RequestUtils.params("goods/xbtj", activity);
        // Encoded by hand because GoodsApi sends query values as given.
        param.put("day", RequestUtils.encodeParam(day));
        subscription = RetrofitClient.createApi("http://api.goods-service.example/")
                .getXbtj(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseData<BannerGoodsData<String, GoodsNormalBean>>>() {
                    @Override
                    public void call(ResponseData<BannerGoodsData<String, GoodsNormalBean>> response) {
                        loading = false;
                        // A non-zero status, or missing data or list, is ignored, so the screen
                        // keeps what it showed. The flag is already cleared, so another load can
                        // start.
                        if (response == null || response.getStatus() != 0 || response.getData() == null
                                || response.getData().getList() == null) {
                            return;
                        }
                        // The day captured when load was called picks the handler for this answer.
                        if ("today".equals(day)) {
                            showToday(response.getData());
                        } else {
                            showYesterday(response.getData());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        e.printStackTrace();
                        // An error only resets the flag; nothing on screen changes.
                        loading = false;
                    }
                });
    }

    private void showToday(BannerGoodsData<String, GoodsNormalBean> data) {
        today = data;
        // A new adapter is made each time, so a repeated today load replaces the header, goods and
        // footer instead of adding to them.
        adapter = new RecGoodsListAdapter(activity);
        adapter.addHeader(new RecGoodsListAdapter.RowBinder() {
            @Override
            public RecyclerView.ViewHolder create(ViewGroup parent) {
                View header = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_head_xbtj, parent, false);
                return new XbtjHeaderVH(header, activity);
            }

            @Override
            public void bind(RecyclerView.ViewHolder holder) {
                // Banners may be missing from the answer; then the header stays as inflated.
                if (today.getBanners() != null) {
                    ((XbtjHeaderVH) holder).bindImages(today.getBanners());
                }
            }
        });
        adapter.setFooter(new RecGoodsListAdapter.RowBinder() {
            @Override
            public RecyclerView.ViewHolder create(ViewGroup parent) {
                View footer = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_foot_xbtj, parent, false);
                XbtjFooterVH footerHolder = new XbtjFooterVH(footer, activity);
                footerHolder.setLoadClickListener();
                return footerHolder;
            }

            @Override
            public void bind(RecyclerView.ViewHolder holder) {
                // Runs again after yesterday's goods arrive, and that rebind is what hides the
                // row.
                holder.itemView.findViewById(R.id.item_xbtj_linear_yesterday)
                        .setVisibility(yesterdayShown ? View.GONE : View.VISIBLE);
            }
        });
        adapter.setGoods(data.getList());
        // The grid span lookup of RecGoodsListAdapter is installed here only if the list already
        // has its layout manager.
        recyclerView.setAdapter(adapter);
    }

    private void showYesterday(BannerGoodsData<String, GoodsNormalBean> data) {
        yesterdayShown = true;
        // adapter is set only by showToday. Yesterday's goods go after today's and before the
        // footer.
        adapter.addGoods(data.getList());
        // The footer is the last row. E.g. 1 header, 30 goods and the footer give a count of 32,
        // so row 31 is rebound and its yesterday row hidden.
        adapter.notifyItemChanged(adapter.getItemCount() - 1);
    }
}
