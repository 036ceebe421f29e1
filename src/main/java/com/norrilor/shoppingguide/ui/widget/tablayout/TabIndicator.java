package com.norrilor.shoppingguide.ui.widget.tablayout;

import java.io.Serializable;

/**
 * One tab of a CustomTabLayout. It is passed to the tab pages as a fragment argument.
 */
public class TabIndicator implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private String title;

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
