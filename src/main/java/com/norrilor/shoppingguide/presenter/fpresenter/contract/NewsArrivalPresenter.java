package com.norrilor.shoppingguide.presenter.fpresenter.contract;

/**
 * The calls IndexTodayNewsArrivalFragment makes on its presenter.
 */
public interface NewsArrivalPresenter {

    void updatePosition(int position);

    void setupViews();

    void loadData();
}
