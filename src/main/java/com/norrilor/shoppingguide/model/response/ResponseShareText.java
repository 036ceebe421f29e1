package com.norrilor.shoppingguide.model.response;

/**
 * Answer of route app/share: the text the app shares.
 */
public class ResponseShareText {
    private int status;
    private Data data;

    public int getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String text;

        public String getText() {
            return text;
        }
    }
}
