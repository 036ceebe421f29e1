package com.norrilor.shoppingguide.model.response;

import java.util.List;

/**
 * A list's banners and its goods (routes ddq/rush_buy, ddq/goods and goods/xbtj).
 *
 * @param <B> a banner
 * @param <G> a goods
 */
public class BannerGoodsData<B, G> {
    /**
     * B and G come from the type named at the call, as in GoodsApi. A missing key leaves its list
     * null.
     */
    private List<B> banners;
    private List<G> list;

    public List<B> getBanners() {
        return banners;
    }

    public List<G> getList() {
        return list;
    }
}
