package com.norrilor.shoppingguide.presenter.fpresenter.contract;

/**
 * The calls IndexTodayCategoryFragment makes on its presenter.
 */
public interface TodayCategoryPresenter {

    void updatePosition(int position);

    void setupViews();

    void setupListeners();

    /**
     * Passed on to GoodsPages.load; the reload button uses GoodsPages.LOAD_FIRST.
     */
    void loadData(int loadCode);
}
