/*
 * Drives the Today page of DdqActivity through Robolectric against a GoodsServer started for each
 * test, and compares what the page shows with the server's data files, read through server.data.
 * setUp launches the activity on the Today tab and takes the IndexTodayNewsFragment at the main
 * pager's current item. It then waits until the page's tab strip holds the new-arrivals tab
 * followed by one tab per category. Category index i therefore sits at tab and pager position i +
 * 1, and openCategory and expected both rely on that. Expected goods come from goods.json filtered
 * by a category's cid and are turned into titles by AppTestSupport.titles, taking a sort key or
 * null.
 */
package com.norrilor.shoppingguide.ui.fragment.index;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app744792.R;
import com.norrilor.shoppingguide.AppTestSupport;
import com.norrilor.shoppingguide.adapter.BaseFragmentAdapter;
import com.norrilor.shoppingguide.adapter.RecGoodsListAdapter;
import com.norrilor.shoppingguide.ui.activity.DdqActivity;
import com.norrilor.shoppingguide.ui.activity.XbtjActivity;
import com.norrilor.shoppingguide.ui.fragment.IndexTodayCategoryFragment;
import com.norrilor.shoppingguide.ui.fragment.IndexTodayNewsArrivalFragment;
import com.norrilor.shoppingguide.ui.widget.GoodsListOrderByView;

import goodsserver.GoodsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.norrilor.shoppingguide.AppTestSupport.showsGoods;
import static com.norrilor.shoppingguide.AppTestSupport.titles;
import static com.norrilor.shoppingguide.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Today page in DdqActivity against the goods server. */
@RunWith(RobolectricTestRunner.class)
public class IndexTodayNewsFragmentTest {
    private GoodsServer server;
    private DdqActivity activity;
    private IndexTodayNewsFragment today;
    /**
     * Rows of today_categories.json; the tests read each row's name, cid and image.
     */
    private List<Map<String, Object>> categories;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        // Read before the launch so that the wait below knows how many tabs to expect.
        categories = server.data("today_categories.json");
        activity = AppTestSupport.launch(R.string.tab_today);
        ViewPager main = (ViewPager) activity.findViewById(R.id.vp_main);
        // Takes the fragment at the main pager's current item; the cast assumes the launch left
        // the Today tab selected.
        today = (IndexTodayNewsFragment) ((BaseFragmentAdapter) main.getAdapter()).getItem(main.getCurrentItem());
        // The + 1 counts the new-arrivals tab that comes before the category tabs.
        waitFor(() -> today.getCustomTabLayout().getChildCount() == categories.size() + 1);
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer(server);
    }

    @Test
    public void showsTheTitleAndATabPerCategoryAfterTheNewArrivals() {
        // The hot word arrives asynchronously; the title must come to equal today.json's hot_word.
        waitFor(() -> today.getTvTitleTodayHotSearchDesc().getText().toString().equals(todayData("hot_word")));
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < today.getCustomTabLayout().getChildCount(); i++) {
            tabs.add(((TextView) today.getCustomTabLayout().getChildAt(i)).getText().toString());
        }
        assertEquals(names(), tabs);
        // Pager position 0 must be the new-arrivals page, matching the first tab name.
        assertTrue(page(0) instanceof IndexTodayNewsArrivalFragment);
    }

    @Test
    public void thePopupListsTheTabsAChoiceShowsThatPageAndBackClosesIt() {
        View pop = today.getView().findViewById(R.id.layout_today_pop);
        // Tapping the deploy control opens the popup that lists the tabs.
        today.getView().findViewById(R.id.linear_today_deploy).performClick();
        assertTrue(pop.isShown());
        GridView grid = today.getGridView();
        List<String> cells = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Each grid item, taken as a string, must list the same names in the same order as the
            // tab strip.
            cells.add(String.valueOf(grid.getAdapter().getItem(i)));
        }
        assertEquals(names(), cells);
        // Picks grid position 2, the second category, so the pager must move to position 2.
        grid.performItemClick(null, 2, 2);
        assertEquals(2, today.getViewPager().getCurrentItem());
        // The floating button is reached through a static accessor on IndexTodayNewsFragment.
        assertEquals(View.GONE, IndexTodayNewsFragment.getRelativeFloatBtn().getVisibility());
        closes(pop);

        today.getView().findViewById(R.id.linear_today_deploy).performClick();
        assertTrue(pop.isShown());
        // A full back press, down then up, must close the open popup and leave the activity
        // running.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());
        closes(pop);
    }

    @Test
    public void theNewArrivalsShowTheServersGoodsUnderTheBannerStrips() {
        // Position 0 of the Today pager holds the new-arrivals fragment.
        RecyclerView list = ((IndexTodayNewsArrivalFragment) page(0)).getRecyclerNewsArrival();
        List<Map<String, Object>> expected = new ArrayList<>();
        // The "new" member of today.json's first row lists goods ids; for each id, the matching
        // goods.json rows are added, so expected follows the id order.
        for (Object id : (List<?>) server.data("today.json").get(0).get("new")) {
            server.data("goods.json").stream().filter(g -> id.equals(g.get("id"))).forEach(expected::add);
        }
        waitFor(() -> showsGoods(list, titles(expected, null)));
        // Adapter position 0 is the strips row; each of its first three children is a strip whose
        // child 0 is a ViewPager that must have pages.
        ViewGroup strips = (ViewGroup) list.findViewHolderForAdapterPosition(0).itemView;
        for (int i = 0; i < 3; i++) {
            ViewGroup strip = (ViewGroup) strips.getChildAt(i);
            assertTrue(strip.isShown());
            assertTrue(((ViewPager) strip.getChildAt(0)).getAdapter().getCount() > 0);
        }
    }

    @Test
    public void aTapOnTheFloatingAdOpensTheEditorsPicks() {
        waitFor(() -> today.getDragFloatView().isShown());
        today.getImageFloatIndexAd().performClick();
        // getNextStartedActivity returns the intent the activity started, and only its target
        // class is checked.
        assertEquals(XbtjActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchOpensTheServersSearchPageForTheHotWord() throws Exception {
        // Each goods title must appear in the fetched search page exactly when it contains the hot
        // word; titles without the word must be absent.
        String word = todayData("hot_word");
        waitFor(() -> today.getTvTitleTodayHotSearchDesc().getText().toString().equals(word));
        today.getView().findViewById(R.id.linear_title_search_rec).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The test fetches the intent's URL itself, so the server's own search answer is what gets
        // checked.
        String html = new String(new URL(intent.getDataString()).openStream().readAllBytes(), StandardCharsets.UTF_8);
        for (Map<String, Object> goods : server.data("goods.json")) {
            String title = String.valueOf(goods.get("title"));
            assertEquals(title.contains(word), html.contains(title));
        }
    }

    @Test
    public void aCategoryTabListsItsGoodsUnderItsImage() {
        IndexTodayCategoryFragment tab = openCategory(0);
        waitFor(() -> showsGoods(tab.getRecyclerGoodsList(), expected(0, null)));
        // Category 0 must have an image, so its list's first row shows the header image.
        assertTrue(header1(tab).isShown());

        IndexTodayCategoryFragment noImage = openCategory(1);
        // Asserts that category 1 has no image in the data, before expecting its header image to
        // be gone.
        assertEquals("", categories.get(1).get("image"));
        waitFor(() -> showsGoods(noImage.getRecyclerGoodsList(), expected(1, null)));
        assertEquals(View.GONE, header1(noImage).getVisibility());
    }

    @Test
    public void aSortChoiceOnEitherBarReorders() {
        IndexTodayCategoryFragment tab = openCategory(0);
        RecyclerView list = tab.getRecyclerGoodsList();
        waitFor(() -> showsGoods(list, expected(0, null)));
        // Adapter position 1 holds the sort bar inside the list, and the fragment has a second
        // sort bar of its own from getOrderView.
        GoodsListOrderByView headerBar = (GoodsListOrderByView) list.findViewHolderForAdapterPosition(1)
                .itemView.findViewById(R.id.item_order_view_today_category);
        // Child 2 of the bar picks the price order; the page's own bar must then report the same
        // order.
        headerBar.getChildAt(2).performClick();
        waitFor(() -> showsGoods(list, expected(0, "price")));
        assertEquals("price", tab.getOrderView().getOrder());

        // Child 1 of the page's bar picks the sales order, and the in-list bar must follow, so
        // each bar's choice is mirrored on the other.
        tab.getOrderView().getChildAt(1).performClick();
        waitFor(() -> showsGoods(list, expected(0, "sales")));
        assertEquals("sales", headerBar.getOrder());
    }

    @Test
    public void theEndOfTheListLoadsTheNextPage() {
        IndexTodayCategoryFragment tab = openCategory(0);
        RecyclerView list = tab.getRecyclerGoodsList();
        List<String> all = expected(0, null);
        waitFor(() -> showsGoods(list, all));
        // The first load holds fewer goods than the category has, so at least one more page
        // remains to load.
        assertTrue(goodsCount(list) < all.size());
        // a pixel past the header's sort bar the page's own bar shows, with no row wholly on screen
        list.scrollBy(0, list.getChildAt(0).getHeight() + list.getChildAt(1).getHeight() + 1);
        assertEquals(View.VISIBLE, tab.getOrderView().getVisibility());
        // Reaching the last row makes the list load more, until it holds every goods item of the
        // category.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> goodsCount(list) == all.size());
        // Scrolls again because the list grew; its last position now holds the load-end row.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1) != null);
        TextView end = (TextView) list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1)
                .itemView.findViewById(R.id.tv_load_end_normal);
        assertTrue(end.isShown());
        assertEquals(View.VISIBLE, tab.getOrderView().getVisibility());
        // The floating counter must show the category's total goods count once everything has
        // loaded.
        assertEquals(String.valueOf(all.size()), IndexTodayNewsFragment.getTvFloatBtnNumTotal().getText().toString());
        list.scrollToPosition(0);
        // Back at the top the in-list bar is on screen again, so the page's own bar hides.
        waitFor(() -> tab.getOrderView().getVisibility() == View.GONE);
    }

    @Test
    public void aFailedLoadShowsTheErrorViewWhoseButtonLoadsAgain() {
        // Switched down before the category opens, so the category's first load fails.
        server.setDown(true);
        IndexTodayCategoryFragment tab = openCategory(0);
        waitFor(() -> tab.getLinearErrorReload().isShown());
        assertEquals(View.GONE, tab.getLinearLoading().getVisibility());
        server.setDown(false);
        tab.getBtnErrorReload().performClick();
        waitFor(() -> showsGoods(tab.getRecyclerGoodsList(), expected(0, null)));
        assertFalse(tab.getLinearErrorReload().isShown());
    }

    // ---- helpers ----

    private String todayData(String key) {
        // Reads one key of today.json's first row as a string.
        return String.valueOf(server.data("today.json").get(0).get(key));
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        // The first name is the Today tab's string, matching the new-arrivals tab before the
        // categories.
        names.add(activity.getString(R.string.tab_today));
        categories.forEach(c -> names.add(String.valueOf(c.get("name"))));
        return names;
    }

    /** The popup goes once its animation has run. */
    private static void closes(View pop) {
        // Runs main-looper work due within the next second, which lets the popup's close animation
        // finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(pop.isShown());
    }

    private Object page(int position) {
        // Asks the pager's adapter for the item at that position; callers cast it to the fragment
        // type they expect.
        return today.getViewPager().getAdapter().instantiateItem(today.getViewPager(), position);
    }

    private IndexTodayCategoryFragment openCategory(int index) {
        // The + 1 skips the new-arrivals tab in front of the categories.
        today.getCustomTabLayout().getChildAt(index + 1).performClick();
        AppTestSupport.waitFor(() -> true);
        return (IndexTodayCategoryFragment) page(index + 1);
    }

    private static View header1(IndexTodayCategoryFragment tab) {
        // Position 0 of a category list is the header row holding the category image.
        return tab.getRecyclerGoodsList().findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.image_category_list_header1);
    }

    /** The titles of a category's goods as the data file has them, in the given order. */
    private List<String> expected(int index, String order) {
        List<Map<String, Object>> list = new ArrayList<>();
        // Every goods row needs a cid, because get("cid").equals throws on a row that lacks one.
        server.data("goods.json").stream().filter(g -> g.get("cid").equals(categories.get(index).get("cid")))
                .forEach(list::add);
        return titles(list, order);
    }

    private static int goodsCount(RecyclerView list) {
        // Counts goods only, so header and load-end rows are left out, unlike the adapter's item
        // count.
        return ((RecGoodsListAdapter) list.getAdapter()).getGoodsCount();
    }
}
