package com.norrilor.shoppingguide.net;

import com.norrilor.shoppingguide.model.response.ResponseAppVersion;
import com.norrilor.shoppingguide.model.TodayCategoryBean;
import com.norrilor.shoppingguide.model.TodayTitleBean;
import com.norrilor.shoppingguide.model.db.Ad_Popularize_Data;
import com.norrilor.shoppingguide.model.response.GoodsListData;
import com.norrilor.shoppingguide.model.response.ResponseDdqGoods;
import com.norrilor.shoppingguide.model.response.ResponseEveryRush;
import com.norrilor.shoppingguide.model.response.ResponseEveryRushIntentData;
import com.norrilor.shoppingguide.model.response.ResponseRushBuy;
import com.norrilor.shoppingguide.model.response.ResponseRushHour;
import com.norrilor.shoppingguide.model.response.ResponseShareText;
import com.norrilor.shoppingguide.model.response.ResponseToday;
import com.norrilor.shoppingguide.model.response.ResponseXbtj;
import com.norrilor.shoppingguide.model.response.TodayCategoryGoodsData;
import com.norrilor.shoppingguide.model.response.TodayNewData;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * The goods service. Every call is a GET of the base address; the route is the "r" parameter.
 */
public interface GoodsApi {

    @GET(".")
    Observable<ResponseEveryRush> getEveryRush(@QueryMap(encoded = true) Map<String, String> params);

    @GET(".")
    Observable<ResponseEveryRushIntentData> getEveryRushIntentData(
            @QueryMap(encoded = true) Map<String, String> params);

    @GET(".")
    Observable<ResponseRushHour> getRushHour(@QueryMap(encoded = true) Map<String, String> params);

    @GET(".")
    Observable<ResponseRushBuy> getRushBuy(@QueryMap(encoded = true) Map<String, String> params);

    @GET(".")
    Observable<ResponseAppVersion> getAppVersion(@QueryMap(encoded = true) Map<String, String> params);

    @GET(".")
    Observable<ResponseShareText> getShareText(@QueryMap(encoded = true) Map<String, String> params);

    @GET(".")
    Observable<ResponseEveryRushIntentData> getPersonalPageUrl(@QueryMap(encoded = true) Map<String, String> params);

    @GET(".")
    Observable<ResponseToday<GoodsListData>> getNineNineGoods(@QueryMap(encoded = true) Map<String, String> params);

    @GET(".")
    Observable<ResponseXbtj> getXbtj(@QueryMap(encoded = true) Map<String, String> params);

    @GET(".")
    Observable<ResponseToday<TodayTitleBean>> getTodayTitle(@QueryMap(encoded = true) Map<String, String> params);

    @GET(".")
    Observable<ResponseToday<List<TodayCategoryBean>>> getTodayCategories(
            @QueryMap(encoded = true) Map<String, String> params);

    @GET(".")
    Observable<ResponseToday<TodayNewData>> getTodayNew(@QueryMap(encoded = true) Map<String, String> params);

    @GET(".")
    Observable<ResponseToday<TodayCategoryGoodsData>> getTodayGoods(
            @QueryMap(encoded = true) Map<String, String> params);

    @GET(".")
    Observable<ResponseToday<Ad_Popularize_Data>> getTodayAd(@QueryMap(encoded = true) Map<String, String> params);

    /** Answer: the address of the search page for the word "kw". */
    @GET(".")
    Observable<ResponseEveryRushIntentData> getTodaySearch(@QueryMap(encoded = true) Map<String, String> params);

    @GET(".")
    Observable<ResponseEveryRush> getRushRound(@QueryMap(encoded = true) Map<String, String> params);

    @GET(".")
    Observable<ResponseDdqGoods> getDdqGoods(@QueryMap(encoded = true) Map<String, String> params);
}
