package com.norrilor.shoppingguide.model.response;

import com.norrilor.shoppingguide.model.GoodsNormalBean;
import com.norrilor.shoppingguide.model.RushBuyBannerBean;

import java.util.List;

/**
 * Answer of route ddq/rush_buy: the banner pages of the rush-buy list and the goods of one round.
 */
public class ResponseRushBuy {
    private int status;
    private Data data;

    public int getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<RushBuyBannerBean> banner;
        private List<GoodsNormalBean> list;

        public List<RushBuyBannerBean> getBanner() {
            return banner;
        }

        public List<GoodsNormalBean> getList() {
            return list;
        }
    }
}
