package com.norrilor.shoppingguide.presenter.fpresenter.ipresenter;

/**
 * The calls IndexDdqListFragment makes on its presenter.
 */
public interface IndexListPresenter {
    /** Sets the list's (empty) adapter, the reload button and the float buttons. */
    void initData();

    /** 70004 first load, 70001 pull to refresh. */
    void loadData(int loadCode);

    /** Shows the position in the float button's "current/total". */
    void setCurrentPosition(int position);
}
