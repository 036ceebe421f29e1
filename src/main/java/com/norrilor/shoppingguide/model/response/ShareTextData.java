package com.norrilor.shoppingguide.model.response;

/**
 * The text the app shares (route app/share).
 */
public class ShareTextData {
    /**
     * Gson fills this by field name; a missing key leaves it null.
     */
    private String text;

    public String getText() {
        return text;
    }
}
