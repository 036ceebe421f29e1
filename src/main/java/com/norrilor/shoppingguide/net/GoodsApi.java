/*
 * Declares the Retrofit calls of the goods service; RetrofitClient turns the interface into a
 * working object. Every method is a GET of ".", the base address itself, so calls differ only in
 * the query map the caller builds with RequestUtils and in the type Gson parses the answer into.
 * The maps are marked encoded, so Retrofit sends their values as given, and
 * RequestUtils.encodeParam must be applied to each value first. Each method returns a cold
 * Observable, and nothing is sent until it is subscribed.
 */
package com.norrilor.shoppingguide.net;

import com.norrilor.shoppingguide.model.DdqBannerBean;
import com.norrilor.shoppingguide.model.EveryRushGoodsBean;
import com.norrilor.shoppingguide.model.GoodsNormalBean;
import com.norrilor.shoppingguide.model.RushBuyBannerBean;
import com.norrilor.shoppingguide.model.TodayCategoryBean;
import com.norrilor.shoppingguide.model.TodayTitleBean;
import com.norrilor.shoppingguide.model.db.Ad_Popularize_Data;
import com.norrilor.shoppingguide.model.response.AppVersionData;
import com.norrilor.shoppingguide.model.response.BannerGoodsData;
import com.norrilor.shoppingguide.model.response.GoodsListData;
import com.norrilor.shoppingguide.model.response.ResponseData;
import com.norrilor.shoppingguide.model.response.ResponseEveryRush;
import com.norrilor.shoppingguide.model.response.ResponseEveryRushIntentData;
import com.norrilor.shoppingguide.model.response.ShareTextData;
import com.norrilor.shoppingguide.model.response.TodayCategoryGoodsData;
import com.norrilor.shoppingguide.model.response.TodayNewData;
import com.norrilor.shoppingguide.ui.widget.tablayout.TabIndicator;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * The goods service. Every call is a GET of the base address; the route is the "r" parameter.
 */
public interface GoodsApi {

    /**
     * Here data is a bare list of rush goods (ResponseEveryRush), not a ResponseData wrapper.
     */
    @GET(".")
    Observable<ResponseEveryRush> getEveryRush(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * Shares its answer type with getPersonalPageUrl and getTodaySearch: a page address in
     * data.url.
     */
    @GET(".")
    Observable<ResponseEveryRushIntentData> getEveryRushIntentData(
            @QueryMap(encoded = true) Map<String, String> params);

    /**
     * Data is parsed straight into the tab widget's TabIndicator objects.
     */
    @GET(".")
    Observable<ResponseData<List<TabIndicator>>> getRushHour(@QueryMap(encoded = true) Map<String, String> params);

    @GET(".")
    Observable<ResponseData<BannerGoodsData<RushBuyBannerBean, GoodsNormalBean>>> getRushBuy(
            @QueryMap(encoded = true) Map<String, String> params);

    @GET(".")
    Observable<ResponseData<AppVersionData>> getAppVersion(@QueryMap(encoded = true) Map<String, String> params);

    @GET(".")
    Observable<ResponseData<ShareTextData>> getShareText(@QueryMap(encoded = true) Map<String, String> params);

    @GET(".")
    Observable<ResponseEveryRushIntentData> getPersonalPageUrl(@QueryMap(encoded = true) Map<String, String> params);

    @GET(".")
    Observable<ResponseData<GoodsListData>> getNineNineGoods(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * Here the banners are plain strings, unlike the bean banners of getRushBuy and getDdqGoods.
     */
    @GET(".")
    Observable<ResponseData<BannerGoodsData<String, GoodsNormalBean>>> getXbtj(
            @QueryMap(encoded = true) Map<String, String> params);

    @GET(".")
    Observable<ResponseData<TodayTitleBean>> getTodayTitle(@QueryMap(encoded = true) Map<String, String> params);

    @GET(".")
    Observable<ResponseData<List<TodayCategoryBean>>> getTodayCategories(
            @QueryMap(encoded = true) Map<String, String> params);

    @GET(".")
    Observable<ResponseData<TodayNewData>> getTodayNew(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * The answer adds the category image to the fields of GoodsListData.
     */
    @GET(".")
    Observable<ResponseData<TodayCategoryGoodsData>> getTodayGoods(
            @QueryMap(encoded = true) Map<String, String> params);

    @GET(".")
    Observable<ResponseData<Ad_Popularize_Data>> getTodayAd(@QueryMap(encoded = true) Map<String, String> params);

    /** Answer: the address of the search page for the word "kw". */
    @GET(".")
    Observable<ResponseEveryRushIntentData> getTodaySearch(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * Parses into the same type as getEveryRush, so the goods also arrive as a bare list.
     */
    @GET(".")
    Observable<ResponseEveryRush> getRushRound(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * Both type arguments are beans: DdqBannerBean banners and EveryRushGoodsBean goods, the pair
     * that RecEveryGoodsListAdapter.setData takes.
     */
    @GET(".")
    Observable<ResponseData<BannerGoodsData<DdqBannerBean, EveryRushGoodsBean>>> getDdqGoods(
            @QueryMap(encoded = true) Map<String, String> params);
}
