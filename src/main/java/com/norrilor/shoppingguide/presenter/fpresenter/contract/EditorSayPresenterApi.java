package com.norrilor.shoppingguide.presenter.fpresenter.contract;

import android.view.KeyEvent;

/**
 * The calls IndexEditorSayFragment makes on its presenter.
 */
public interface EditorSayPresenterApi {

    /** true when the key was used (the back key went back in the web view's history). */
    boolean handleKeyEvent(int keyCode, KeyEvent event);

    void setUp();

    void loadData();

    void refresh();
}
