package com.norrilor.shoppingguide.model.response;

/**
 * The newest version of the app (route app/version).
 */
public class AppVersionData {
    /**
     * A missing key leaves the code at 0 and the name null.
     */
    private int version_code;
    private String version_name;

    public int getVersion_code() {
        return version_code;
    }

    public String getVersion_name() {
        return version_name;
    }
}
