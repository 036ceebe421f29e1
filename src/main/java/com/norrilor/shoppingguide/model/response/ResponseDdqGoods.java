package com.norrilor.shoppingguide.model.response;

import com.norrilor.shoppingguide.model.DdqBannerBean;
import com.norrilor.shoppingguide.model.EveryRushGoodsBean;

import java.util.List;

/**
 * Answer of route ddq/goods: the banners and the rush goods of a type.
 */
public class ResponseDdqGoods {
    private int status;
    private Data data;

    public int getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<DdqBannerBean> banners;
        private List<EveryRushGoodsBean> list;

        public List<DdqBannerBean> getBanners() {
            return banners;
        }

        public List<EveryRushGoodsBean> getList() {
            return list;
        }
    }
}
