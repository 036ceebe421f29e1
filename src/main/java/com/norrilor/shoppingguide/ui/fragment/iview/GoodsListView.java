package com.norrilor.shoppingguide.ui.fragment.iview;

/**
 * What DdqGoodsListFragment shows its presenter.
 */
public interface GoodsListView extends RushListView {
    int getTypeTag();
}
