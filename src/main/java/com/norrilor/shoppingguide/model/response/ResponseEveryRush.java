/*
 * Unlike ResponseData, data here is the goods list itself, with no wrapper object around it.
 */
package com.norrilor.shoppingguide.model.response;

import com.norrilor.shoppingguide.model.EveryRushGoodsBean;

import java.util.List;

/**
 * Answer of route ddq/every.
 */
public class ResponseEveryRush {
    private int status;
    private List<EveryRushGoodsBean> data;

    public int getStatus() {
        return status;
    }

    public List<EveryRushGoodsBean> getData() {
        return data;
    }
}
