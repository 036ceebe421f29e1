package com.norrilor.shoppingguide.model.response;

import com.norrilor.shoppingguide.model.GoodsNormalBean;

import java.util.List;

/**
 * Answer of route goods/xbtj: one day's editor's picks and banner images.
 */
public class ResponseXbtj {
    private int status;
    private Data data;

    public int getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<String> images;
        private List<GoodsNormalBean> list;

        public List<String> getImages() {
            return images;
        }

        public List<GoodsNormalBean> getList() {
            return list;
        }
    }
}
