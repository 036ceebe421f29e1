package com.norrilor.shoppingguide.ui.fragment.contract;

import android.support.v7.widget.RecyclerView;

/**
 * The new-arrivals tab of the Today page.
 */
public interface NewsArrivalView extends TodayListView {
    void loadAllData();

    RecyclerView getRecyclerNewsArrival();
}
