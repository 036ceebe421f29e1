package com.norrilor.shoppingguide.model;

/**
 * A category tab of the Today page.
 */
public class TodayCategoryBean {
    /**
     * Filled by field name; a missing key leaves the field null.
     */
    private String cid;
    private String name;

    public String getCid() {
        return cid;
    }

    public String getName() {
        return name;
    }
}
