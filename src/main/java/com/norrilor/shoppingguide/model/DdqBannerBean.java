package com.norrilor.shoppingguide.model;

/**
 * A banner page of the rush lists.
 */
public class DdqBannerBean {
    /**
     * Gson fills this by field name; a missing key leaves it null.
     */
    private String url;

    public String getUrl() {
        return url;
    }
}
