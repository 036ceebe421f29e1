package com.norrilor.shoppingguide.model.response;

/**
 * Answer of route app/version: the newest version of the app.
 */
public class ResponseAppVersion {
    private int status;
    private Data data;

    public int getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private int version_code;
        private String version_name;

        public int getVersion_code() {
            return version_code;
        }

        public String getVersion_name() {
            return version_name;
        }
    }
}
