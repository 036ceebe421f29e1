package com.norrilor.shoppingguide.adapter;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dataoke.shoppingguide.app744792.R;
import com.norrilor.shoppingguide.adapter.holder.EveryRushingGoodsListVH;
import com.norrilor.shoppingguide.adapter.holder.FooterViewHolder;
import com.norrilor.shoppingguide.model.EveryRushGoodsBean;
import com.norrilor.shoppingguide.util.ItemCountDownTimer;
import com.norrilor.shoppingguide.util.format.PriceFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The goods of one rush round (IndexDdqListFragment): EveryRushingGoodsListVH rows, then the
 * footer. A row is "coming" (10000003, counting down to its start) until its start time and then
 * "under way" (10000002, counting down to the end of its round, an hour later).
 */
public class RecEveryRushingGoodsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * A round lasts an hour. A running row counts down to countTime + 3600 seconds after loading.
     */
    private static final long ROUND_SECONDS = 3600;
    // payload of the ticks that only change the countdown texts
    private static final Object COUNTDOWN = new Object();

    private Activity activity;
    // countTime of these goods is the seconds to their start when they were set (at loadedAt)
    private List<EveryRushGoodsBean> goods = new ArrayList<>();
    private long loadedAt;
    private ItemCountDownTimer timer;

    public RecEveryRushingGoodsListAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * The ticker runs until the latest round ends. Countdowns of 120 and 600 seconds give 600 +
     * 3600 = 4200 s, so 4,200,000 ms in ticks of 1000 ms. An empty list gives a 0 ms ticker.
     */
    public void setGoods(List<EveryRushGoodsBean> goods) {
        // The caller's list is kept, not copied, and the rows share it.
        this.goods = goods;
        loadedAt = SystemClock.elapsedRealtime();
        long longest = 0;
        for (EveryRushGoodsBean bean : goods) {
            longest = Math.max(longest, bean.getCountTime() + ROUND_SECONDS);
        }
        // Only the newest ticker runs, so ticks from an earlier list stop.
        cancelTimer();
        timer = new ItemCountDownTimer(longest * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tick();
            }

            @Override
            public void onFinish() {
                tick();
            }
        };
        notifyDataSetChanged();
        timer.start();
    }

    // The ticker stops when the list leaves the window: the page's view is gone (the list never
    // drops its adapter, and a new view gets a new adapter with its own ticker).
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                cancelTimer();
            }
        });
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    private long secondsToStart(EveryRushGoodsBean bean) {
        // The elapsed time counts in whole seconds and ignores wall-clock changes. With countTime
        // 90, loaded 30.5 s ago: 30500 / 1000 = 30, so 60 seconds are left. The result goes
        // negative once the round has started.
        return bean.getCountTime() - (SystemClock.elapsedRealtime() - loadedAt) / 1000L;
    }

    private int stateOf(EveryRushGoodsBean bean) {
        // At exactly 0 seconds left the row is already under way.
        return secondsToStart(bean) > 0 ? 10000003 : 10000002;
    }

    // a row whose state changed is bound again, the others only get their countdown
    private void tick() {
        for (int i = 0; i < goods.size(); i++) {
            // A null payload makes a full rebind; COUNTDOWN only redraws the texts. countTag holds
            // the state of the row's last full bind.
            notifyItemChanged(i, stateOf(goods.get(i)) == goods.get(i).getCountTag() ? COUNTDOWN : null);
        }
    }

    @Override
    public int getItemCount() {
        // An empty list shows no footer either, so it has no rows at all.
        return goods.isEmpty() ? 0 : goods.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position < goods.size() ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new FooterViewHolder(View.inflate(parent.getContext(), R.layout.layout_refresh_load_footer, null),
                    activity);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_half_fare, parent, false);
        return new EveryRushingGoodsListVH(view, activity.getApplicationContext(), activity, this, goods);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A bind with no payload is a full bind.
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).updateState(7, "");
            return;
        }
        EveryRushingGoodsListVH row = (EveryRushingGoodsListVH) holder;
        EveryRushGoodsBean bean = goods.get(position);
        if (payloads.isEmpty()) {
            // countTag is refreshed only on a full bind, which is what tick() compares against.
            bean.setCountTag(stateOf(bean));
            row.bindData(bean, position);
        }
        // A row under way counts to the end of its round and stops at 0 once the round is over.
        // Example: -600 gives 3000 s, shown as 50:00 with the hour hidden. 3725 gives 1 h 2 m 5 s.
        long left = secondsToStart(bean);
        if (left <= 0) {
            left = Math.max(0, left + ROUND_SECONDS);
        }
        int hour = (int) (left / 3600);
        row.hourLayout.setVisibility(hour == 0 ? View.GONE : View.VISIBLE);
        row.hourView.setText(PriceFormatter.formatTime(hour));
        row.minuteView.setText(PriceFormatter.formatTime((int) (left % 3600 / 60)));
        row.secondView.setText(PriceFormatter.formatTime((int) (left % 60)));
    }
}
