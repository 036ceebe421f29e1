package com.norrilor.shoppingguide.presenter.fpresenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dataoke.shoppingguide.app744792.R;
import com.norrilor.shoppingguide.model.EveryRushGoodsBean;
import com.norrilor.shoppingguide.ui.activity.DdqActivity;
import com.norrilor.shoppingguide.ui.fragment.iview.RushListView;
import com.norrilor.shoppingguide.util.FloatButtons;
import com.norrilor.shoppingguide.util.time.TimeUtil;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * What the two rush-round lists do alike: the first load (70004) behind the page's loading view,
 * its failure on the page's error view whose button loads again, the pull to refresh (70001) that
 * keeps the list (a failed one is told on DdqActivity's error card for a moment), and DdqActivity's
 * float buttons: "current/total" while the list scrolls, past the first rows a to-top button.
 *
 * @param <V> the page's view
 * @param <A> the answer of the page's route
 */
abstract class RushListPresenter<V extends RushListView, A> {
    static final String BASE_URL = "http://api.goods-service.example/";
    private static final int LOAD_FIRST = 70004;

    final V view;
    /**
     * Rows above the goods, left out when the position is counted.
     */
    private final int headerRows;
    private Subscription subscription;
    /**
     * Goods count of the last answer that had goods. A failed load keeps the old count.
     */
    private int total;

    RushListPresenter(V view, int headerRows) {
        this.view = view;
        this.headerRows = headerRows;
    }

    /** The list's adapter, still empty. */
    abstract RecyclerView.Adapter createAdapter();

    /** The call of the page's route. */
    abstract Observable<A> request();

    /** Shows the answer's goods and returns their count, or -1 for an answer without goods. */
    abstract int show(A answer);

    /**
     * Each goods' round tag ("HH:mm" of its start) and countTime (seconds from the server's time
     * to its start).
     */
    static void countFromServerTime(List<EveryRushGoodsBean> goods) {
        for (EveryRushGoodsBean bean : goods) {
            // start_time must be laid out as "yyyy-MM-dd HH:mm:ss" or longer. Characters 11 to 15
            // are then its "HH:mm".
            bean.setRushRoundTag(bean.getStart_time().substring(11, 16));
            // A start at timestamp 1000 with a server_time of 940 gives a countTime of 60.
            bean.setCountTime(TimeUtil.toTimestamp(bean.getStart_time()) - bean.getServer_time());
        }
    }

    public void initData() {
        final RecyclerView list = view.getRecyclerView();
        list.setAdapter(createAdapter());
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                FloatButtons.follow(list, newState, DdqActivity.getRelativeFloatBtn(), DdqActivity.getFloatBtnNum(),
                        DdqActivity.getFloatBtnToTop());
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                setCurrentPosition(FloatButtons.position(list, headerRows, total));
            }
        });
        view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(LOAD_FIRST);
            }
        });
    }

    public void loadData(final int loadCode) {
        // Drops the previous request, so only the latest answer reaches the views.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        if (loadCode == LOAD_FIRST) {
            view.getErrorLayout().setVisibility(View.GONE);
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        // the answer may come after the page's view is gone: its views are null then (ButterKnife.unbind)
        subscription = request()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<A>() {
                    @Override
                    public void call(A answer) {
                        if (view.getRecyclerView() == null) {
                            return;
                        }
                        // A null answer, or -1 from show, counts as a failure.
                        int count = answer == null ? -1 : show(answer);
                        if (count < 0) {
                            failed(loadCode);
                            return;
                        }
                        // total changes only on success, so the float box keeps its count after a
                        // failure.
                        total = count;
                        view.getSwipeLayout().setRefreshing(false);
                        view.getLoadingLayout().setVisibility(View.GONE);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        e.printStackTrace();
                        failed(loadCode);
                    }
                });
    }

    private void failed(int loadCode) {
        if (view.getRecyclerView() == null) {
            return;
        }
        view.getSwipeLayout().setRefreshing(false);
        view.getLoadingLayout().setVisibility(View.GONE);
        // A failed first load shows the page's error view, whose button loads again. A failed
        // refresh shows DdqActivity's error card instead.
        if (loadCode == LOAD_FIRST) {
            view.getErrorLayout().setVisibility(View.VISIBLE);
            return;
        }
        final View card = view.getActivityErrorLayout();
        view.getActivityErrorText().setText(R.string.text_load_error);
        view.getActivityReminderText().setText(R.string.text_error_activity_reminder);
        card.setVisibility(View.VISIBLE);
        // The card hides itself 2000 ms later, on the main thread.
        card.postDelayed(new Runnable() {
            @Override
            public void run() {
                card.setVisibility(View.GONE);
            }
        }, 2000);
    }

    public void setCurrentPosition(int position) {
        DdqActivity.getFloatBtnNumCurrent().setText(String.valueOf(position));
        DdqActivity.getFloatBtnNumTotal().setText(String.valueOf(total));
    }
}
