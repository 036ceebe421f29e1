package com.norrilor.shoppingguide.ui.widget.tablayout;

import java.io.Serializable;

/**
 * One tab of a CustomTabLayout. It is passed to the tab pages as a fragment argument.
 */
public class TabIndicator implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private String title;
    /** The round a rush-round page lists: the {@code round} of route ddq/round. */
    private String round;

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRound() {
        return round;
    }

    public void setRound(String round) {
        this.round = round;
    }
}
