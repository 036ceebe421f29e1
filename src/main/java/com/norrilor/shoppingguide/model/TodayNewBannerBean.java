package com.norrilor.shoppingguide.model;

/**
 * A banner page of the new-arrivals header.
 */
public class TodayNewBannerBean {
    /**
     * Gson fills this by field name; a missing key leaves it null.
     */
    private String image;

    public String getImage() {
        return image;
    }
}
