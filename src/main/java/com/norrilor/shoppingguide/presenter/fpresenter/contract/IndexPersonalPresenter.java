package com.norrilor.shoppingguide.presenter.fpresenter.contract;

/**
 * The calls IndexPersonalFragment makes on its presenter.
 */
public interface IndexPersonalPresenter {

    void loadData();

    void openPersonalPage(int code);

    void clearCache();

    void share();

    void checkUpdate();

    void openShoppingPage(int code);
}
