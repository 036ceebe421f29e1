package com.norrilor.shoppingguide.model;

/**
 * The Today page's title: its logo and the hot-search word.
 */
public class TodayTitleBean {
    /**
     * Both fields are filled by name and are null when the key is missing.
     */
    private String logo;
    private String hot_word;

    public String getLogo() {
        return logo;
    }

    public String getHot_word() {
        return hot_word;
    }
}
