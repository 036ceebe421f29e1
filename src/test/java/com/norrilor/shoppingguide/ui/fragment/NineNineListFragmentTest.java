/*
 * Tests IndexNineNineFragment inside DdqActivity: its tabs, each holding a NineNineListFragment,
 * plus the sort bar, paging on scroll and the error view. Each test launches the activity on the
 * nine-nine tab. It reaches the page through the main ViewPager and a tab's list fragment through
 * the page's inner ViewPager. It then compares the shown titles with expected, which filters the
 * server's goods.json by tag and orders the result through AppTestSupport.titles. Taking the
 * server down and counting its requests shows how failures and paging reach the app.
 */
package com.norrilor.shoppingguide.ui.fragment;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app744792.R;
import com.norrilor.shoppingguide.AppTestSupport;
import com.norrilor.shoppingguide.adapter.RecGoodsListAdapter;
import com.norrilor.shoppingguide.ui.activity.DdqActivity;
import com.norrilor.shoppingguide.ui.fragment.index.IndexNineNineFragment;
import com.norrilor.shoppingguide.ui.widget.tablayout.CustomTabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import goodsserver.GoodsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static com.norrilor.shoppingguide.AppTestSupport.showsGoods;
import static com.norrilor.shoppingguide.AppTestSupport.titles;
import static com.norrilor.shoppingguide.AppTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 9.9 page in DdqActivity against the goods server: tabs, sort bar, paging, the error view.
 */
@RunWith(RobolectricTestRunner.class)
public class NineNineListFragmentTest {

    private GoodsServer server;
    private DdqActivity activity;
    /**
     * Tab labels from nine_nine_tab_name, also used as goods tags: tab i lists the goods whose tag
     * equals tabNames[i].
     */
    private String[] tabNames;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer(server);
    }

    @Test
    public void eachTabListsTheGoodsOfItsBand() {
        openNineNinePage();
        NineNineListFragment first = tab(0);
        List<String> firstBand = expected(tabNames[0], null);
        waitFor(() -> showsGoods(first.getRecyclerView(), firstBand));

        clickTab(1);
        NineNineListFragment second = tab(1);
        List<String> secondBand = expected(tabNames[1], null);
        waitFor(() -> showsGoods(second.getRecyclerView(), secondBand));
        // The second tab must not still show the first band's goods.
        assertFalse(showsGoods(second.getRecyclerView(), firstBand));
    }

    @Test
    public void choosingASortReordersTheGoods() {
        openNineNinePage();
        NineNineListFragment first = tab(0);
        waitFor(() -> showsGoods(first.getRecyclerView(), expected(tabNames[0], null)));

        List<String> byPrice = expected(tabNames[0], "price");
        // The default order must differ from the price order before the click; otherwise the wait
        // below would pass without the sort doing anything.
        assertFalse(showsGoods(first.getRecyclerView(), byPrice));
        clickText(first.getOrderView(), "价格");
        waitFor(() -> showsGoods(first.getRecyclerView(), byPrice));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageThenAllLoaded() {
        openNineNinePage();
        NineNineListFragment first = tab(0);
        List<String> band = expected(tabNames[0], null);
        waitFor(() -> showsGoods(first.getRecyclerView(), band));
        // The first page must be shorter than the band, or there would be no paging to test.
        assertTrue("the band has more than one page", band.size() > goodsCount(first));

        RecyclerView list = first.getRecyclerView();
        while (goodsCount(first) < band.size()) {
            int before = goodsCount(first);
            // Each pass scrolls to the last item to make the list ask for the next page, then
            // waits for the goods count to grow past its earlier value.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            waitFor(() -> goodsCount(first) > before);
        }
        // One more scroll after the last page, so the footer row is bound and shows the end text.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
        assertTrue(showsGoods(first.getRecyclerView(), band));
        assertEquals("— 已全部加载 —", footerText(first, R.id.tv_load_end_normal));

        int requests = server.requestCount("goods/nine");
        // The band fills exactly two pages, so 2 means one request per page.
        assertEquals("one request a page", 2, requests);
        // Scrolls to the top and back to the end; reaching the end again must not send another
        // request.
        list.scrollToPosition(0);
        idle();
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
        assertEquals("no load past the end", requests, server.requestCount("goods/nine"));
    }

    @Test
    public void aFailedFirstLoadShowsTheErrorViewWhoseButtonLoadsAgain() {
        server.setDown(true);
        openNineNinePage();
        NineNineListFragment first = tab(0);
        waitFor(() -> first.getErrorReloadLayout().getVisibility() == View.VISIBLE);
        assertEquals(0, goodsCount(first));
        // The loading layout is hidden while the error view is shown.
        assertEquals(View.GONE, first.getLoadingLayout().getVisibility());

        server.setDown(false);
        first.getReloadButton().performClick();
        waitFor(() -> showsGoods(first.getRecyclerView(), expected(tabNames[0], null)));
        assertEquals(View.GONE, first.getErrorReloadLayout().getVisibility());
    }

    // ---- helpers ----

    private void openNineNinePage() {
        activity = AppTestSupport.launch(R.string.tab_nine_nine);
        tabNames = activity.getResources().getStringArray(R.array.nine_nine_tab_name);
    }

    private IndexNineNineFragment ninePage() {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_main);
        // The current item is the nine-nine page, because launch opened that tab.
        return (IndexNineNineFragment) page(pager, pager.getCurrentItem());
    }

    private static Fragment page(ViewPager pager, int position) {
        // Gets the page fragment at position through the adapter's instantiateItem, because
        // ViewPager has no public lookup of its page fragments.
        return (Fragment) pager.getAdapter().instantiateItem(pager, position);
    }

    private NineNineListFragment tab(int position) {
        ViewPager pager = (ViewPager) ninePage().getView().findViewById(R.id.viewpager);
        return (NineNineListFragment) page(pager, position);
    }

    private void clickTab(int position) {
        CustomTabLayout tabs = (CustomTabLayout) ninePage().getView().findViewById(R.id.custom_smart_text_tab);
        // The tabs are the layout's direct children in order. idle then runs whatever the click
        // posted to the main looper.
        tabs.getChildAt(position).performClick();
        idle();
    }

    /** The titles of a band's goods as the data file has them, in the given order. */
    private List<String> expected(String tag, String order) {
        // order is passed to titles unchanged: null in the tests that use the list's default
        // order, "price" for the price sort.
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> goods : server.data("goods.json")) {
            if (tag.equals(goods.get("tag"))) {
                list.add(goods);
            }
        }
        return titles(list, order);
    }

    private static int goodsCount(NineNineListFragment fragment) {
        RecyclerView.Adapter adapter = fragment.getRecyclerView().getAdapter();
        // 0 while the list has no adapter yet, as after a failed first load.
        return adapter == null ? 0 : ((RecGoodsListAdapter) adapter).getGoodsCount();
    }

    private static String footerText(NineNineListFragment fragment, int id) {
        RecyclerView list = fragment.getRecyclerView();
        // The footer is the last adapter item. This lookup is null unless that row has been laid
        // out, so callers scroll to the end and idle first.
        RecyclerView.ViewHolder footer = list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1);
        TextView text = (TextView) footer.itemView.findViewById(id);
        // The text must actually be visible, not just set.
        assertTrue(text.isShown());
        return text.getText().toString();
    }

    private static void clickText(ViewGroup group, String text) {
        // Clicks the first direct child TextView whose text matches exactly, and fails the test if
        // none does.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.equals(((TextView) child).getText().toString())) {
                child.performClick();
                return;
            }
        }
        fail("no " + text);
    }

    private static void idle() {
        // Runs every task queued on the main looper that is due now.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
