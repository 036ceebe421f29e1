/*
 * Drives the editor-say tab of DdqActivity against a local goods server that setUp starts and
 * tearDown stops. setUp launches the activity on that tab and takes the IndexEditorSayFragment out
 * of the support fragment manager. The tests then act on the fragment's WebView through
 * Robolectric's ShadowWebView, which records loaded URLs and reload and go-back calls without
 * rendering anything. One test checks the loaded address, the page content and a pull reload; the
 * other checks that Back walks the web history before the activity finishes.
 */
package com.norrilor.shoppingguide.ui;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.dataoke.shoppingguide.app744792.R;
import com.norrilor.shoppingguide.AppTestSupport;
import com.norrilor.shoppingguide.ui.activity.DdqActivity;
import com.norrilor.shoppingguide.ui.fragment.index.IndexEditorSayFragment;

import goodsserver.GoodsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditorSayPageTest {

    private GoodsServer server;
    private DdqActivity activity;
    private IndexEditorSayFragment page;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        activity = AppTestSupport.launch(R.string.tab_editor_say);
        // Scans every attached fragment; if none is an IndexEditorSayFragment, page stays null and
        // each test fails on its first use of it.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof IndexEditorSayFragment) {
                page = (IndexEditorSayFragment) fragment;
            }
        }
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer(server);
    }

    @Test
    public void showingThePageLoadsTheEditorsPageAndAPullReloadsIt() throws Exception {
        ShadowWebView web = shadowOf(page.getWebView());
        assertEquals(server.baseUrl() + "page/editor.html", web.getLastLoadedUrl());
        // Fetches the loaded URL from the running server directly, because the shadow WebView only
        // records the address and never downloads it.
        try (InputStream in = new URL(web.getLastLoadedUrl()).openStream()) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html.contains("<a href=\"editor-es01.html\">便携保温杯 480ml</a>"));
        }

        page.getSwipeToLoadLayout().setRefreshing(true); // what the layout does when pulled
        // Exactly one reload, so starting a refresh is expected to call reload once.
        assertEquals(1, web.getReloadInvocations());
    }

    @Test
    public void backGoesBackInTheWebViewWhileItHasHistoryThenFallsThrough() {
        ShadowWebView web = shadowOf(page.getWebView());
        // While the WebView reports history, Back must be taken by the WebView: one goBack call,
        // and the activity keeps running.
        web.setCanGoBack(true);
        pressBack();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());

        // Once there is no history, Back reaches the activity, so the goBack count stays at 1 and
        // the activity finishes.
        web.setCanGoBack(false);
        pressBack();
        assertEquals(1, web.getGoBackInvocations());
        assertTrue(activity.isFinishing());
    }

    /**
     * Sends a full key-down, key-up pair, because an activity handles Back on the key-up that
     * follows a tracked key-down.
     */
    private void pressBack() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
