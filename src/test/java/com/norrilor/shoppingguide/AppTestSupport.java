package com.norrilor.shoppingguide;

import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.dataoke.shoppingguide.app744792.R;
import com.norrilor.shoppingguide.ui.activity.DdqActivity;

import goodsserver.GoodsServer;

import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts the goods server for the app, launches the app and waits for its loads. */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** The goods server on this machine, with the app's base address pointed at it. */
    public static GoodsServer startServer() {
        GoodsServer server = GoodsServer.start();
        System.setProperty("api.base.url", server.baseUrl());
        return server;
    }

    /** Launches the app and shows the home page whose tab name is {@code tabName}. */
    public static DdqActivity launch(int tabName) {
        DdqActivity activity = Robolectric.buildActivity(DdqActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_main);
        String title = activity.getString(tabName);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            if (title.equals(pager.getAdapter().getPageTitle(i))) {
                pager.setCurrentItem(i, false);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Runs the main looper until the condition holds (network answers arrive on it), 10 s at most. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting for the app");
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
