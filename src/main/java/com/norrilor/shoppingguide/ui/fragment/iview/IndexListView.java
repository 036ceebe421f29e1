package com.norrilor.shoppingguide.ui.fragment.iview;

import com.norrilor.shoppingguide.ui.widget.tablayout.TabIndicator;

/**
 * What IndexDdqListFragment shows its presenter.
 */
public interface IndexListView extends RushListView {
    TabIndicator getIndicator();
}
