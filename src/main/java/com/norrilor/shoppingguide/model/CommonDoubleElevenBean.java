package com.norrilor.shoppingguide.model;

/**
 * A banner page of the promotion strip in the new-arrivals header.
 */
public class CommonDoubleElevenBean {
    /**
     * Gson fills this by field name, so the name must match the key.
     */
    private String image;

    public String getImage() {
        return image;
    }
}
