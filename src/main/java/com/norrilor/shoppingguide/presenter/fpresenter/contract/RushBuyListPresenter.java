package com.norrilor.shoppingguide.presenter.fpresenter.contract;

/**
 * The calls RushBuyGoodsListFragment makes on its presenter.
 */
public interface RushBuyListPresenter {

    void updatePosition(int position);

    void resetState();

    void loadData(int loadCode);
}
