/*
 * Stand-in for the ConvenientBanner library, which no registry here serves: the page holder
 * interface. A holder builds one banner page and fills it with the item for its position.
 */
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {

    /** Builds the page's view; called once per page. */
    View createView(Context context);

    /** Fills the page built by {@link #createView} with the item at {@code position}. */
    void UpdateUI(Context context, int position, T data);
}
