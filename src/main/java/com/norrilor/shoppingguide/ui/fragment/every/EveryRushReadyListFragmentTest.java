/*
 * Shows one list of timed-sale goods for the type passed in its arguments. initView fetches the
 * list, and bindGoods gives each start-time run a round tag and each item a countdown. One
 * ItemCountDownTimer per row then rewrites that row's remaining seconds in rushGoods. A swipe
 * refresh refetches and rebinds, tapping a row opens that item's detail URL, and once the first
 * visible row index passes 4 a button appears that jumps back to the top.
 */
package com.norrilor.shoppingguide.ui.fragment.every;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app744792.R;
import com.norrilor.shoppingguide.adapter.RecEveryRushListAdapterTest;
import com.norrilor.shoppingguide.model.DdqBannerBean;
import com.norrilor.shoppingguide.model.EveryRushGoodsBean;
import com.norrilor.shoppingguide.model.response.ResponseEveryRush;
import com.norrilor.shoppingguide.model.response.ResponseEveryRushIntentData;
import com.norrilor.shoppingguide.net.RequestUtils;
import com.norrilor.shoppingguide.net.RetrofitClient;
import com.norrilor.shoppingguide.ui.fragment.base.BaseFragment;
import com.norrilor.shoppingguide.ui.widget.BetterRecyclerView;
import com.norrilor.shoppingguide.util.ItemCountDownTimer;
import com.norrilor.shoppingguide.util.SpaceItemDecoration;
import com.norrilor.shoppingguide.util.log.LogUtil;
import com.norrilor.shoppingguide.util.intent.UrlOpener;
import com.norrilor.shoppingguide.util.time.TimeUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


public class EveryRushReadyListFragmentTest extends BaseFragment
        implements OnRefreshListener, OnItemClickListener {

    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;

    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;

    @Bind(R.id.linear_float_rush_to_top)
    LinearLayout linear_float_rush_to_top;
    /**
     * Sent as the rob query value; it stays empty unless createContentView finds a non-empty
     * typeString argument.
     */
    private String rushType = "";
    private String bannerUrl = "";
    private RecEveryRushListAdapterTest adapter;
    private List<EveryRushGoodsBean> goodsList = new ArrayList<>();
    private List<EveryRushGoodsBean> rushGoods = new ArrayList<>();
    private LinearLayoutManager layoutManager;

    /**
     * Holds one running timer per row of rushGoods, in row order; cancelCountDownTimers swaps in a
     * new empty list after cancelling them.
     */
    List<ItemCountDownTimer> countDownTimers = new ArrayList<>();

    /**
     * Fetches on an IO thread and handles the reply on the main thread. Both success and error
     * stop the refresh spinner, but only a non-null response with status 0 replaces goodsList and
     * rebinds. On any other reply, or on an error, the current rows and timers stay as they are.
     */
    private void loadRushList() {
        Map<String, String> param = new HashMap<>();
        param.put("r", RequestUtils.encodeParam("ddq/every"));
        param.put("rob", RequestUtils.encodeParam(rushType));

        RetrofitClient.createApi("http://api.goods-service.example/")
                .getEveryRush(RequestUtils.buildParams(param, context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseEveryRush>() {
            @Override
            public void call(ResponseEveryRush everyRush) {
                mSwipeToLoadLayout.setRefreshing(false);
                if (everyRush != null && everyRush.getStatus() == 0) {
                    goodsList = everyRush.getData();
                    bindGoods(goodsList);
                }

            }

        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                e.printStackTrace();
                mSwipeToLoadLayout.setRefreshing(false);
            }

        });
    }

    /**
     * Turns the item's countTime into milliseconds, so 90 becomes 90000, and starts a timer with a
     * 10 ms interval. Each tick writes the remaining whole seconds back into the row at position
     * (89995 ms gives 89) and asks the adapter to refresh its countdowns. When the timer ends, the
     * whole adapter is redrawn.
     */
    private ItemCountDownTimer createCountDownTimer(final EveryRushGoodsBean bean, final int position) {
        long remainTime = 1000 * bean.getCountTime();
        // ticks every 10 ms and keeps the item's remaining seconds up to date
        ItemCountDownTimer countDownTimer = new ItemCountDownTimer(remainTime, 10) {
            @Override
            public void onFinish() {
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                rushGoods.get(position).setCountTime(millisUntilFinished / 1000);
                adapter.refreshCountdowns();
            }
        };
        countDownTimer.start();
        return countDownTimer;
    }

    /**
     * Does nothing on an empty list; otherwise it cancels each timer and starts a new list rather
     * than clearing the old one.
     */
    private void cancelCountDownTimers() {
        if (countDownTimers.size() > 0) {
            for (ItemCountDownTimer timer : countDownTimers) {
                timer.cancel();
            }
            countDownTimers = new ArrayList<>();
        }
    }

    /**
     * Rebuilds rushGoods from the fetched items in their given order, then points the adapter at
     * it and starts one timer per row. The old timers are cancelled first so that none of them
     * writes into the new list by a stale index.
     */
    private void bindGoods(List<EveryRushGoodsBean> goodsList) {
        cancelCountDownTimers();
        List<EveryRushGoodsBean> curList = new ArrayList<>();
        String oldStartTime = "";
        for (EveryRushGoodsBean bean :
                goodsList) {
            // Only the first item of each run of equal start times gets a tag, and each item is
            // compared only with the one before it, so equal start times form one round only when
            // they are adjacent.
            if (!bean.getStart_time().equals(oldStartTime)) {
                oldStartTime = bean.getStart_time();
                // Keeps the characters from eight before the end up to three before the end, so a
                // start_time ending in 20:00:00 yields 20:00; start_time needs at least eight
                // characters.
                bean.setRushRoundTag(bean.getStart_time().substring(bean.getStart_time().length() - 8, bean.getStart_time().length() - 3));
            }
            // time left until the round starts, relative to the server time
            long countTime = TimeUtil.toTimestamp(bean.getStart_time()) - bean.getServer_time();
            LogUtil.log("every_rush-test-Start_time-->" + bean.getStart_time());
            LogUtil.log("every_rush-test-countTime-->" + countTime);
            bean.setCountTime(countTime);
            curList.add(bean);
        }
        // rushGoods is replaced before any timer starts because each timer's onTick looks up its
        // row in this field by index, and the timer index matches the row index.
        this.rushGoods = curList;
        adapter.setGoods(rushGoods);
        // The row position is mapped back to an item through the adapter, and that item's id
        // drives loadGoodsDetail.
        adapter.setClickListener(new RecEveryRushListAdapterTest.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                loadGoodsDetail(adapter.getGoodsAt(position).getId());

            }
        });

        for (int index = 0; index < rushGoods.size(); index++) {
            countDownTimers.add(createCountDownTimer(rushGoods.get(index), index));
        }

    }

    public static EveryRushReadyListFragmentTest newInstance(String typeString) {
        Bundle args = new Bundle();
        args.putString("typeString", typeString);
        EveryRushReadyListFragmentTest fragment = new EveryRushReadyListFragmentTest();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs on every scroll event and re-attaches the same jump-to-top action each time. The button
     * shows only when the first visible row index is above 4, that is from the sixth row on; an
     * empty list reports -1 and keeps the button hidden.
     */
    private void updateFloatButton(int position) {

        linear_float_rush_to_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stopping any fling first keeps the list from moving on after the jump to
                // position 0.
                recyclerGoodsList.stopScroll();
                recyclerGoodsList.scrollToPosition(0);
            }
        });

        if (position > 4) {
            linear_float_rush_to_top.setVisibility(View.VISIBLE);
        } else {
            linear_float_rush_to_top.setVisibility(View.GONE);
        }
    }

    /**
     * Requests the detail for one item and, when the reply is non-null with status 0, opens its
     * URL through UrlOpener; errors are only printed.
     */
    private void loadGoodsDetail(String goodsId) {

        Map<String, String> param = new HashMap<>();
        param.put("r", RequestUtils.encodeParam("ddq/miu"));
        param.put("id", RequestUtils.encodeParam(goodsId + ""));

        LogUtil.log("setData--load-id->" + goodsId);

        RetrofitClient.createApi("http://api.goods-service.example/")
                .getEveryRushIntentData(RequestUtils.buildParams(param, getActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseEveryRushIntentData>() {
                    @Override
                    public void call(ResponseEveryRushIntentData rushIntentData) {
                        if (rushIntentData != null
                                && rushIntentData.getStatus() == 0) {
                            String url = rushIntentData.getData().getUrl();
                            UrlOpener.open(getActivity(), url, 30000);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
    }


    @Override
    protected void lazyLoad() {
    }

    /**
     * Sets up the list with the still-empty rushGoods, hooks up scrolling and refresh, then starts
     * the first fetch. The fetch comes last so its reply finds the adapter and listeners in place.
     */
    @Override
    protected void initView() {


        recyclerGoodsList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(10010, 8));
        // The banner list is empty and rushGoods is still the empty initial list; bindGoods later
        // swaps in the filled list through setGoods.
        adapter = new RecEveryRushListAdapterTest(getActivity(), new ArrayList<DdqBannerBean>(), rushGoods);

        recyclerGoodsList.setAdapter(adapter);
        recyclerGoodsList.addOnScrollListener(new RushScrollListener());

        isLoaded = true;
        lazyLoad();

        mSwipeToLoadLayout.setOnRefreshListener(this);
        loadRushList();
    }

    public void onDataRetry() {


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onItemClick(int position) {


    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Expects the arguments set by newInstance; without them getArguments() returns null and this
     * throws. A null or empty typeString keeps rushType empty.
     */
    @Override
    protected void createContentView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_every_rushing_goods_list, container, false);
        String typeString = getArguments().getString("typeString");
        bannerUrl = getArguments().getString("banner");
        if (!TextUtils.isEmpty(typeString)) {
            rushType = typeString;
        }

    }

    @Override
    public void onRefresh() {
        loadRushList();
    }

    @Override
    public void onVisible() {
        super.onVisible();
    }

    /**
     * Cancelling the timers here stops their ticks from touching the list after the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        cancelCountDownTimers();
    }


    class RushScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int position = layoutManager.findFirstVisibleItemPosition();
            updateFloatButton(position);
        }
    }


}
