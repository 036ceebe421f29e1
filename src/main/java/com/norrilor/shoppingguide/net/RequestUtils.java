/*
 * Builds the query maps that GoodsApi sends. params starts a map with the route under "r", and
 * buildParams adds the app version under "version". Values are URL-encoded here because GoodsApi
 * marks its maps as already encoded.
 */
package com.norrilor.shoppingguide.net;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Query parameters of the goods service.
 */
public class RequestUtils {
    private static final String DEFAULT_VERSION = "1.0";

    private RequestUtils() {
    }

    /**
     * A null value becomes an empty string rather than being left out; URLEncoder turns a space
     * into "+".
     */
    public static String encodeParam(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run.
            return value;
        }
    }

    /**
     * The parameters of a call of the route ("r"), with the app's common ones.
     */
    public static Map<String, String> params(String route, Context context) {
        Map<String, String> params = new HashMap<>();
        params.put("r", encodeParam(route));
        return buildParams(params, context);
    }

    /**
     * Adds the app's common parameters (its version name) and returns the same map.
     */
    public static Map<String, String> buildParams(Map<String, String> params, Context context) {
        // A null map is replaced with a new one, so callers must use the returned map, not the one
        // they passed.
        if (params == null) {
            params = new HashMap<>();
        }
        String version = DEFAULT_VERSION;
        if (context != null) {
            try {
                PackageInfo info = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), 0);
                // The version falls back to the default when there is no context, when the package
                // lookup fails, or when the name is null or empty. Any existing "version" key is
                // overwritten.
                if (info != null && info.versionName != null && info.versionName.length() > 0) {
                    version = info.versionName;
                }
            } catch (PackageManager.NameNotFoundException e) {
                version = DEFAULT_VERSION;
            }
        }
        params.put("version", encodeParam(version));
        return params;
    }
}
