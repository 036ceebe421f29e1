package com.norrilor.shoppingguide.model.response;

/**
 * Answer of routes ddq/miu and personal/page: the address of a page.
 */
public class ResponseEveryRushIntentData {
    private int status;
    /**
     * A missing data key leaves this null, so it needs a check before getUrl().
     */
    private Data data;

    public int getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
