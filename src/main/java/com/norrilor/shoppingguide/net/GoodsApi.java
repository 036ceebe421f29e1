package com.norrilor.shoppingguide.net;

import com.norrilor.shoppingguide.model.response.ResponseDdqGoods;
import com.norrilor.shoppingguide.model.response.ResponseEveryRush;
import com.norrilor.shoppingguide.model.response.ResponseEveryRushIntentData;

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
    Observable<ResponseEveryRush> getRushRound(@QueryMap(encoded = true) Map<String, String> params);

    @GET(".")
    Observable<ResponseDdqGoods> getDdqGoods(@QueryMap(encoded = true) Map<String, String> params);
}
