package com.norrilor.shoppingguide.model.db;

/**
 * An ad page of the ad strip in the new-arrivals header.
 */
public class Ad_Popularize_Data {
    /**
     * Gson fills this by field name; a missing key leaves it null.
     */
    private String img_url;

    public String getImg_url() {
        return img_url;
    }
}
