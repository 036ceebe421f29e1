package com.norrilor.shoppingguide.model.response;

public class ResponseGoodsList {
    private int status;
    private GoodsListData data;

    public int getStatus() {
        return status;
    }

    public GoodsListData getData() {
        return data;
    }
}
