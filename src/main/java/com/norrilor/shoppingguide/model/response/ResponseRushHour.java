package com.norrilor.shoppingguide.model.response;

import com.norrilor.shoppingguide.ui.widget.tablayout.TabIndicator;

import java.util.List;

/**
 * Answer of route ddq/rounds: the rush rounds, earliest first, each read straight into the
 * indicator of its tab (id, name, kind).
 */
public class ResponseRushHour {
    private int status;
    private List<TabIndicator> data;

    public int getStatus() {
        return status;
    }

    public List<TabIndicator> getData() {
        return data;
    }
}
