package com.norrilor.shoppingguide.ui.fragment.contract;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The views of the personal page its presenter fills in.
 */
public interface IndexPersonalView {

    Activity getHostActivity();

    TextView getCacheSizeView();

    TextView getVersionRemindView();

    TextView getVersionNameView();

    TextView getVersionNotificationView();

    LinearLayout getVersionLayout();

    ImageView getTopLogoView();
}
