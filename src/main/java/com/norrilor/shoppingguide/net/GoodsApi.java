package com.norrilor.shoppingguide.net;

import com.norrilor.shoppingguide.model.response.ResponseAppVersion;
import com.norrilor.shoppingguide.model.response.ResponseEveryRush;
import com.norrilor.shoppingguide.model.response.ResponseEveryRushIntentData;
import com.norrilor.shoppingguide.model.response.ResponseRushBuy;
import com.norrilor.shoppingguide.model.response.ResponseRushHour;
import com.norrilor.shoppingguide.model.response.ResponseShareText;
import com.norrilor.shoppingguide.model.response.ResponseGoodsList;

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
    Observable<ResponseGoodsList> getNineNineGoods(@QueryMap(encoded = true) Map<String, String> params);
}
