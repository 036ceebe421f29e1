package com.norrilor.shoppingguide.presenter.fpresenter.contract;

/**
 * The call IndexDdqFragment makes on its presenter.
 */
public interface IndexPresenter {

    void loadData();
}
