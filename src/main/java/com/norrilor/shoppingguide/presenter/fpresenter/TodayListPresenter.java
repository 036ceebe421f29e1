package com.norrilor.shoppingguide.presenter.fpresenter;

import android.support.v7.widget.RecyclerView;

import com.norrilor.shoppingguide.adapter.RecGoodsListAdapter;
import com.norrilor.shoppingguide.net.GoodsApi;
import com.norrilor.shoppingguide.net.RetrofitClient;
import com.norrilor.shoppingguide.ui.fragment.contract.TodayListView;
import com.norrilor.shoppingguide.util.FloatButtons;

/**
 * What the goods lists of the Today page's tabs share: the goods service, the shared goods adapter,
 * and the Today page's float buttons, which the list that scrolls takes over ("current/total" while
 * it scrolls, the to-top button at rest once it is past the first rows).
 */
abstract class TodayListPresenter extends RecyclerView.OnScrollListener {

    private final TodayListView view;
    RecGoodsListAdapter adapter;
    /**
     * Total goods count of the tab, set from its responses; 0 until the first one arrives.
     */
    int total;

    TodayListPresenter(TodayListView view) {
        this.view = view;
    }

    static GoodsApi api() {
        return RetrofitClient.createApi("http://api.goods-service.example/");
    }

    abstract RecyclerView list();

    /**
     * Shows the position in the float button's "current/total" box.
     */
    public void updatePosition(int position) {
        view.getTvFloatBtnNumCurrent().setText(String.valueOf(position));
        // The total is rewritten with every position, so the box always shows this tab's total.
        view.getTvFloatBtnNumTotal().setText(String.valueOf(total));
    }

    /**
     * Puts the adapter, with the tab's header rows, on the list and follows the list's scrolling.
     */
    void setAdapter(RecGoodsListAdapter adapter) {
        this.adapter = adapter;
        list().setAdapter(adapter);
        // Call once per list: each call adds this presenter as a scroll listener again.
        list().addOnScrollListener(this);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        FloatButtons.follow(recyclerView, newState, view.getRelativeFloatBtn(), view.getLinearFloatBtnNum(),
                view.getLinearFloatBtnToTop());
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // adapter is set before this listener is registered, so it is not null here.
        updatePosition(FloatButtons.position(recyclerView, adapter.getHeaderCount(), adapter.getGoodsCount()));
    }
}
