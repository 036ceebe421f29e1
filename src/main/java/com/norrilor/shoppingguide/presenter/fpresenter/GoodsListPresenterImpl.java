/*
 * Fetches one page type's banners and goods, tags each goods row with its round status, and hands
 * both to the adapter. createAdapter, request and show override the base presenter's hooks. show
 * returns -1 for a failed answer, otherwise the number of goods. The tags depend on the count
 * times that countFromServerTime sets, so that call must come before both loops.
 */
package com.norrilor.shoppingguide.presenter.fpresenter;

import android.support.v7.widget.RecyclerView;

import com.norrilor.shoppingguide.adapter.RecEveryGoodsListAdapter;
import com.norrilor.shoppingguide.model.DdqBannerBean;
import com.norrilor.shoppingguide.model.EveryRushGoodsBean;
import com.norrilor.shoppingguide.model.response.BannerGoodsData;
import com.norrilor.shoppingguide.model.response.ResponseData;
import com.norrilor.shoppingguide.net.RequestUtils;
import com.norrilor.shoppingguide.net.RetrofitClient;
import com.norrilor.shoppingguide.presenter.fpresenter.ipresenter.GoodsListPresenter;
import com.norrilor.shoppingguide.ui.fragment.iview.GoodsListView;

import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Loads the banners and goods of the page's type (route ddq/goods, by typeTag) into its
 * RecEveryGoodsListAdapter. The goods come by start time: the latest round that has started is
 * "under way" (10000002), the earlier ones "go buy" (10000001), the later ones "coming" (10000003).
 */
public class GoodsListPresenterImpl
        extends RushListPresenter<GoodsListView, ResponseData<BannerGoodsData<DdqBannerBean, EveryRushGoodsBean>>>
        implements GoodsListPresenter {
    /**
     * Kept so that show fills the same adapter createAdapter returned. It is null until
     * createAdapter runs.
     */
    private RecEveryGoodsListAdapter adapter;

    public GoodsListPresenterImpl(GoodsListView view) {
        super(view, 1);
    }

    @Override
    RecyclerView.Adapter createAdapter() {
        adapter = new RecEveryGoodsListAdapter(view.getHostActivity());
        return adapter;
    }

    @Override
    Observable<ResponseData<BannerGoodsData<DdqBannerBean, EveryRushGoodsBean>>> request() {
        Map<String, String> param = RequestUtils.params("ddq/goods", view.getHostActivity());
        // The type tag is turned into text and encoded like the other request parameters.
        param.put("type", RequestUtils.encodeParam(view.getTypeTag() + ""));
        return RetrofitClient.createApi(BASE_URL).getDdqGoods(param);
    }

    @Override
    int show(ResponseData<BannerGoodsData<DdqBannerBean, EveryRushGoodsBean>> answer) {
        // A non-zero status, a missing body or a missing list counts as failure: the method
        // returns -1 and the adapter keeps its old rows.
        if (answer.getStatus() != 0 || answer.getData() == null || answer.getData().getList() == null) {
            return -1;
        }
        List<EveryRushGoodsBean> goods = answer.getData().getList();
        countFromServerTime(goods);
        // The loop keeps the start time of the last started row, which on a list in start-time
        // order is the latest round begun. For example, starts 10:00, 12:00 and 14:00, with 14:00
        // still counting down, give 12:00.
        String underWay = null;
        for (EveryRushGoodsBean bean : goods) {
            if (bean.getCountTime() <= 0) {
                underWay = bean.getStart_time();
            }
        }
        // Rows still counting get 10000003, started rows sharing underWay's start time get
        // 10000002, and other started rows get 10000001. If no row has started, underWay stays
        // null, but equals is never reached because every count time is positive.
        for (EveryRushGoodsBean bean : goods) {
            bean.setCountTag(bean.getCountTime() > 0 ? 10000003
                    : bean.getStart_time().equals(underWay) ? 10000002 : 10000001);
        }
        adapter.setData(answer.getData().getBanners(), goods);
        return goods.size();
    }
}
