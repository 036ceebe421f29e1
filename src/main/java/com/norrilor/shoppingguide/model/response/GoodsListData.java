package com.norrilor.shoppingguide.model.response;

import com.norrilor.shoppingguide.model.GoodsNormalBean;

import java.util.List;

/**
 * One page of a goods list: the goods of the page and the total count of the list.
 */
public class GoodsListData {
    /**
     * total counts the whole list across pages. list holds only this page and may be null.
     */
    private int total;
    private int page;
    private int page_size;
    private List<GoodsNormalBean> list;

    public int getTotal() {
        return total;
    }

    public List<GoodsNormalBean> getList() {
        return list;
    }
}
