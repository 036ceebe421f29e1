/*
 * Holds one goods item parsed from the service's JSON, with fields named after its keys. It is
 * read-only, and id has no getter; sell_num is a string while prices are doubles.
 */
package com.norrilor.shoppingguide.model;

/**
 * A goods item of the goods lists.
 */
public class GoodsNormalBean {
    private String id;
    private String title;
    private String image;
    private String sell_num;
    private int is_tmall;
    private double price;
    private double coupon_value;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getSell_num() {
        return sell_num;
    }

    public int getIs_tmall() {
        return is_tmall;
    }

    public double getPrice() {
        return price;
    }

    public double getCoupon_value() {
        return coupon_value;
    }
}
