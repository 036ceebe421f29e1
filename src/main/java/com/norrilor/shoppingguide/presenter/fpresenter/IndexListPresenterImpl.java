/*
 * Fetches the goods of the round picked by the page's indicator and shows them through the round
 * adapter, toggling the empty view. createAdapter, request and show override the base presenter's
 * hooks. show returns -1 for a failed answer, otherwise the number of goods, zero included.
 */
package com.norrilor.shoppingguide.presenter.fpresenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norrilor.shoppingguide.adapter.RecEveryRushingGoodsListAdapter;
import com.norrilor.shoppingguide.model.response.ResponseEveryRush;
import com.norrilor.shoppingguide.net.RequestUtils;
import com.norrilor.shoppingguide.net.RetrofitClient;
import com.norrilor.shoppingguide.presenter.fpresenter.ipresenter.IndexListPresenter;
import com.norrilor.shoppingguide.ui.fragment.iview.IndexListView;

import java.util.Map;

import rx.Observable;

/**
 * Loads the goods of the page's rush round (route ddq/round, the indicator's round) into its
 * RecEveryRushingGoodsListAdapter; an empty round shows the page's empty view.
 */
public class IndexListPresenterImpl extends RushListPresenter<IndexListView, ResponseEveryRush>
        implements IndexListPresenter {
    /**
     * Set only in createAdapter, so show depends on createAdapter having run first.
     */
    private RecEveryRushingGoodsListAdapter adapter;

    public IndexListPresenterImpl(IndexListView view) {
        super(view, 0);
    }

    @Override
    RecyclerView.Adapter createAdapter() {
        adapter = new RecEveryRushingGoodsListAdapter(view.getHostActivity());
        return adapter;
    }

    @Override
    Observable<ResponseEveryRush> request() {
        Map<String, String> param = RequestUtils.params("ddq/round", view.getHostActivity());
        param.put("round", RequestUtils.encodeParam(view.getIndicator().getId()));
        return RetrofitClient.createApi(BASE_URL).getRushRound(param);
    }

    @Override
    int show(ResponseEveryRush answer) {
        // A non-zero status or a missing list leaves both the adapter and the empty view as they
        // were.
        if (answer.getStatus() != 0 || answer.getData() == null) {
            return -1;
        }
        // Runs before setGoods, so the rows reach the adapter with their counts already adjusted.
        countFromServerTime(answer.getData());
        adapter.setGoods(answer.getData());
        // An empty but valid list shows the empty view and returns 0, not the failure value -1.
        view.getEmptyBaseView().setVisibility(answer.getData().isEmpty() ? View.VISIBLE : View.GONE);
        return answer.getData().size();
    }
}
