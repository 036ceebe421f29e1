package com.norrilor.shoppingguide.ui.widget.tablayout;

import java.io.Serializable;

/**
 * One tab of a CustomTabLayout. It is passed to the tab pages as a fragment argument.
 */
public class TabIndicator implements Serializable {
    /**
     * Kept fixed because instances travel as serialized fragment arguments.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The name is the tab text whenever the title is empty.
     */
    private String name;
    private String title;
    // a rush round's tab (read from route ddq/rounds): the round, and the kind of list it shows
    private String id;
    private String kind;

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public String getKind() {
        return kind;
    }
}
