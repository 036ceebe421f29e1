package com.norrilor.shoppingguide.net;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the goods service. The system property "api.base.url", when set, replaces the base
 * address the code names. The last built service is kept and reused for the same address.
 */
public class RetrofitClient {
    private static String cachedBaseUrl;
    private static GoodsApi cachedApi;

    private RetrofitClient() {
    }

    /**
     * The base address in use: the "api.base.url" property when set, else the given one; it
     * always ends with "/".
     */
    public static String baseUrl(String baseUrl) {
        // The property wins over the argument. The argument may be null only when the property is
        // set.
        String base = System.getProperty("api.base.url", baseUrl);
        if (!base.endsWith("/")) {
            base = base + "/";
        }
        return base;
    }

    public static synchronized GoodsApi createApi(String baseUrl) {
        String base = baseUrl(baseUrl);
        // Compared after normalising, so "x" and "x/" share one service. Being synchronized, two
        // threads never build two services for the same address.
        if (cachedApi != null && base.equals(cachedBaseUrl)) {
            return cachedApi;
        }
        // A new address replaces the cached service; holders of the old one keep it.
        cachedApi = new Retrofit.Builder()
                .baseUrl(base)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(GoodsApi.class);
        cachedBaseUrl = base;
        return cachedApi;
    }
}
