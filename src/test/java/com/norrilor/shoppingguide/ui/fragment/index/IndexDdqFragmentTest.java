/*
 * Drives the rush-hour page of DdqActivity through Robolectric while a GoodsServer, started fresh
 * for each test, serves its data, and compares the page's round tabs and rush-buy lists with what
 * the server itself answers. Each test first calls openPage, which launches the activity and waits
 * until the round tabs and the pager's adapter exist. page then finds the IndexDdqFragment among
 * the activity's fragments, and roundList finds a round's RushBuyGoodsListFragment among that
 * page's child fragments. Expected names and titles come from api, which asks the same server over
 * HTTP, so the checks follow whatever data the server holds.
 */
package com.norrilor.shoppingguide.ui.fragment.index;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.dataoke.shoppingguide.app744792.R;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norrilor.shoppingguide.AppTestSupport;
import com.norrilor.shoppingguide.adapter.RecGoodsListAdapter;
import com.norrilor.shoppingguide.ui.activity.DdqActivity;
import com.norrilor.shoppingguide.ui.fragment.RushBuyGoodsListFragment;
import com.norrilor.shoppingguide.ui.widget.tablayout.CustomTabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import goodsserver.GoodsServer;

import static com.norrilor.shoppingguide.AppTestSupport.showsGoods;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The rush-hour page in DdqActivity against the goods server: a tab per round, the rush-buy lists.
 */
@RunWith(RobolectricTestRunner.class)
public class IndexDdqFragmentTest {

    /**
     * Started before and stopped after every test, so no server state carries from one test into
     * the next.
     */
    private GoodsServer server;
    /**
     * Set only by openPage, so page and roundPager, which read it, work only after openPage has
     * run.
     */
    private DdqActivity activity;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        // Runs after every test, whether it passed or failed, so each test gets a server of its
        // own.
        AppTestSupport.stopServer(server);
    }

    @Test
    public void showsATabPerServerRoundWithItsName() throws Exception {
        // Read before the launch, so the check below has one snapshot from before the launch and
        // one from after it.
        List<String> before = roundNames();
        openPage();
        List<String> tabs = tabTexts();
        // the names follow the hour: the app's answer is the one before or, past an hour boundary, after
        assertTrue(tabs.toString(), tabs.equals(before) || tabs.equals(roundNames()));
        // tabItems is static on IndexDdqFragment; the tab count must equal both its size and the
        // pager's page count, so each tab has exactly one page.
        assertEquals(tabs.size(), IndexDdqFragment.tabItems.size());
        assertEquals(tabs.size(), roundPager().getAdapter().getCount());
    }

    @Test
    public void theRushBuyTabListsTheRoundsGoodsUnderItsBanner() throws Exception {
        openPage();
        // Uses the first round, and the next assertion requires the server to give that round at
        // least one goods item.
        String round = IndexDdqFragment.tabItems.get(0).getId();
        List<String> titles = goodsTitles(round);
        assertTrue(titles.size() > 0);
        RushBuyGoodsListFragment list = roundList(round);
        // The list fills asynchronously, so waitFor polls until the list shows these titles.
        AppTestSupport.waitFor(() -> showsGoods(list.getRecyclerView(), titles));

        RecyclerView recycler = list.getRecyclerView();
        // getGoodsCount is compared rather than the adapter's item count, because the first child
        // row holds the banner header, not goods.
        assertEquals(titles.size(), ((RecGoodsListAdapter) recycler.getAdapter()).getGoodsCount());
        View banner = recycler.getChildAt(0).findViewById(R.id.banner_ddq_header);
        assertTrue(banner instanceof ConvenientBanner && banner.isShown());
        assertEquals(View.GONE, list.getEmptyBaseLayout().getVisibility());
    }

    @Test
    public void aRoundWithoutGoodsShowsTheEmptyView() throws Exception {
        openPage();
        // -1 means no round matched; the loop keeps the last rush_buy round whose goods list is
        // empty.
        int tab = -1;
        for (int i = 0; i < IndexDdqFragment.tabItems.size(); i++) {
            if ("rush_buy".equals(IndexDdqFragment.tabItems.get(i).getKind())
                    && goodsTitles(IndexDdqFragment.tabItems.get(i).getId()).isEmpty()) {
                tab = i;
            }
        }
        // A match only at index 0 still leaves tab at 0 and fails, so the data must hold an empty
        // rush_buy round after the first tab.
        assertTrue("the data has a round without goods", tab > 0);
        IndexDdqFragment.getTabLayout().getChildAt(tab).performClick();
        RushBuyGoodsListFragment list = roundList(IndexDdqFragment.tabItems.get(tab).getId());
        // The empty layout is null-checked because it may not exist yet while the round is still
        // loading.
        AppTestSupport.waitFor(() -> list.getEmptyBaseLayout() != null
                && list.getEmptyBaseLayout().getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getLoadingLayout().getVisibility());
    }

    @Test
    public void aFailedLoadShowsTheErrorViewWhoseButtonReloads() throws Exception {
        openPage();
        // The titles are read before the server is switched down, because api goes to the same
        // server and would fail afterwards.
        String round = IndexDdqFragment.tabItems.get(1).getId();
        List<String> titles = goodsTitles(round);
        // Switched down only after openPage, so the tabs have already loaded and only this round's
        // list load meets the failure.
        server.setDown(true);
        IndexDdqFragment.getTabLayout().getChildAt(1).performClick();
        RushBuyGoodsListFragment list = roundList(round);
        AppTestSupport.waitFor(() -> list.getErrorReloadLayout() != null
                && list.getErrorReloadLayout().getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getLoadingLayout().getVisibility());

        // Brought back up before the reload, so the reload button's request can return the round's
        // goods.
        server.setDown(false);
        list.getReloadButton().performClick();
        AppTestSupport.waitFor(() -> showsGoods(list.getRecyclerView(), titles));
        assertEquals(View.GONE, list.getErrorReloadLayout().getVisibility());
    }

    // ---- helpers ----

    /** Launches the app on the rush-hour page and waits for its round tabs. */
    private void openPage() {
        activity = AppTestSupport.launch(R.string.tab_ddq);
        // More than one tab child is awaited because the tests address tab index 1.
        AppTestSupport.waitFor(() -> IndexDdqFragment.getTabLayout() != null
                && IndexDdqFragment.getTabLayout().getChildCount() > 1
                && roundPager().getAdapter() != null);
    }

    /**
     * Throws instead of returning null, so a missing page fails the test with a message rather
     * than a NullPointerException.
     */
    private IndexDdqFragment page() {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof IndexDdqFragment) {
                return (IndexDdqFragment) fragment;
            }
        }
        throw new AssertionError("DdqActivity has no rush-hour page");
    }

    private ViewPager roundPager() {
        return page().getViewPager();
    }

    /**
     * Matches the list page by its indicator's round id, not by pager position.
     */
    private RushBuyGoodsListFragment roundList(String round) {
        for (Fragment fragment : page().getChildFragmentManager().getFragments()) {
            if (fragment instanceof RushBuyGoodsListFragment
                    && round.equals(((RushBuyGoodsListFragment) fragment).getIndicator().getId())) {
                return (RushBuyGoodsListFragment) fragment;
            }
        }
        throw new AssertionError("no list page for round " + round);
    }

    private List<String> tabTexts() {
        CustomTabLayout tabs = IndexDdqFragment.getTabLayout();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Every child of the tab layout is cast to TextView, so a tab of any other view type
            // makes this throw.
            texts.add(((TextView) tabs.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    /** The names of the rounds, as the server answers them now. */
    private List<String> roundNames() throws Exception {
        List<String> names = new ArrayList<>();
        // The route is URL-encoded, with %2F standing for the slash inside the r query value.
        for (JsonElement round : api("ddq%2Frounds").getAsJsonArray()) {
            names.add(round.getAsJsonObject().get("name").getAsString());
        }
        return names;
    }

    /** The titles of a round's goods, as the server answers them. */
    private List<String> goodsTitles(String round) throws Exception {
        // For rush_buy, data is an object whose "list" array holds the round's goods; the round id
        // is appended unencoded.
        JsonArray goods = api("ddq%2Frush_buy&round=" + round).getAsJsonObject().getAsJsonArray("list");
        List<String> titles = new ArrayList<>();
        for (JsonElement item : goods) {
            titles.add(item.getAsJsonObject().get("title").getAsString());
        }
        return titles;
    }

    /**
     * Builds baseUrl + "?r=" + route, reads the reply as UTF-8, parses it as one JSON object and
     * returns its "data" member; the stream is closed even when parsing throws. For example,
     * api("ddq%2Frounds") requests baseUrl + "?r=ddq%2Frounds".
     */
    private JsonElement api(String route) throws Exception {
        try (InputStreamReader in = new InputStreamReader(
                new URL(server.baseUrl() + "?r=" + route).openStream(), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, JsonObject.class).get("data");
        }
    }
}
