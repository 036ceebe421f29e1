/*
 * Groups the four lists of one new-arrivals answer, each filled from the JSON key matching its
 * field name. Gson leaves a list null when the answer lacks that key, so callers must check each
 * one before use.
 */
package com.norrilor.shoppingguide.model.response;

import com.norrilor.shoppingguide.model.CommonDoubleElevenBean;
import com.norrilor.shoppingguide.model.GoodsNormalBean;
import com.norrilor.shoppingguide.model.TodayNewBannerBean;
import com.norrilor.shoppingguide.model.db.Ad_Popularize_Data;

import java.util.List;

/**
 * The new arrivals: the banner strips of the header and the goods.
 */
public class TodayNewData {
    private List<TodayNewBannerBean> banners;
    private List<Ad_Popularize_Data> ads;
    private List<CommonDoubleElevenBean> double_eleven;
    private List<GoodsNormalBean> list;

    public List<TodayNewBannerBean> getBanners() {
        return banners;
    }

    public List<Ad_Popularize_Data> getAds() {
        return ads;
    }

    public List<CommonDoubleElevenBean> getDouble_eleven() {
        return double_eleven;
    }

    public List<GoodsNormalBean> getList() {
        return list;
    }
}
