package com.norrilor.shoppingguide.presenter.fpresenter.contract;

/**
 * The calls NineNineListFragment makes on its presenter.
 */
public interface GoodsListPresenter2 {

    void updatePosition(int position);

    void resetState();

    void loadData(int loadCode);
}
