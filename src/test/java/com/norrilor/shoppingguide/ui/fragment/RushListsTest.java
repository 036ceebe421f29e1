/*
 * Tests IndexDdqListFragment, which shows one rush round, and DdqGoodsListFragment, which shows
 * one rush type, each hosted alone in a DdqActivity. host adds the fragment to the activity
 * content and marks it user-visible; list finds its RecyclerView; rows reads each bound goods row
 * as "name state". expected builds the same strings from ddq_goods.json: the goods whose key
 * matches value, sorted by their "minutes" offset. A goods is coming while its minutes value is
 * positive and under way otherwise, except that a type page shows go-buy for every started round
 * but the latest. The tall screen qualifier lets more rows be bound at once.
 */
package com.norrilor.shoppingguide.ui.fragment;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app744792.R;
import com.google.gson.Gson;
import com.norrilor.shoppingguide.AppTestSupport;
import com.norrilor.shoppingguide.adapter.holder.DdqListHeaderVH;
import com.norrilor.shoppingguide.adapter.holder.EmptyViewHolder;
import com.norrilor.shoppingguide.ui.activity.DdqActivity;
import com.norrilor.shoppingguide.ui.fragment.base.BaseFragment;
import com.norrilor.shoppingguide.ui.widget.tablayout.TabIndicator;

import goodsserver.GoodsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The two rush-round lists, each in DdqActivity the way the rush-hour page holds them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class RushListsTest {
    /**
     * The status texts that expected writes and rows compares against.
     */
    private static final String COMING = "即将开始";
    private static final String UNDER_WAY = "现在抢";
    private static final String GO_BUY = "去购买";

    private GoodsServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer(server);
    }

    @Test
    public void roundPageListsTheGoodsOfItsRoundUnderWayOrComing() {
        RecyclerView underWay = list(roundPage("1"));
        assertShows(underWay, expected("round", "1", false));
        // under way for 30 minutes: 30 left of its hour; coming in a minute
        assertEquals("30:00", countdown(underWay.getChildAt(0)));
        RecyclerView coming = list(roundPage("2"));
        assertShows(coming, expected("round", "2", false));
        assertEquals("01:00", countdown(coming.getChildAt(0)));
        // a coming row shows no under-way marker
        assertEquals(View.GONE, coming.getChildAt(0).findViewById(R.id.item_iv_rushing_icon).getVisibility());
        assertEquals(View.GONE, coming.getChildAt(0).findViewById(R.id.item_tv_round_ing).getVisibility());
        // a row that showed an under-way goods, bound again to a coming one, looks like a fresh row
        RecyclerView.ViewHolder reused = underWay.getChildViewHolder(underWay.getChildAt(0));
        // Binds the under-way list's first holder to the coming adapter's first goods. Each view
        // with a state-dependent visibility must then match the coming list's own row, so a bind
        // must reset whatever an earlier bind showed.
        coming.getAdapter().onBindViewHolder(reused, 0);
        for (int id : new int[]{R.id.item_every_rush_progress_bac1, R.id.item_every_rush_progress_bac2,
                R.id.item_every_rush_progress_bac3, R.id.item_iv_rushing_icon, R.id.item_tv_round_ing}) {
            assertEquals(coming.getChildAt(0).findViewById(id).getVisibility(), reused.itemView.findViewById(id).getVisibility());
        }
    }

    @Test
    public void typePageListsTheGoodsOfItsTypeUnderItsBanner() {
        RecyclerView list = list(typePage(1));
        assertShows(list, expected("type", "1", true));
        // The type page puts a DdqListHeaderVH at position 0, above the goods.
        assertTrue(list.findViewHolderForAdapterPosition(0) instanceof DdqListHeaderVH);
    }

    @Test
    public void comingRowsTurnUnderWayWhenTheirCountdownEnds() {
        RecyclerView round = list(roundPage("2"));
        assertShows(round, expected("round", "2", false));
        RecyclerView type = list(typePage(1));
        assertShows(type, expected("type", "1", true));

        // Running the looper for 61 seconds lets the countdowns pass the one-minute start.
        // expected with passed 1 then lowers every minutes value by one, so a goods at 1 moves to
        // 0 and turns under way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(expected("round", "2", false, 1), rows(round));
        assertEquals(expected("type", "1", true, 1), rows(type));
    }

    @Test
    public void anEmptyTypeOrRoundShowsTheEmptyView() {
        // Type 3 has no goods in the data, so the adapter holds only the header and an
        // EmptyViewHolder: 2 items.
        DdqGoodsListFragment type = typePage(3);
        RecyclerView list = list(type);
        AppTestSupport.waitFor(() -> !type.getView().findViewById(R.id.linear_loading).isShown()
                && list.findViewHolderForAdapterPosition(1) instanceof EmptyViewHolder);
        assertTrue(list.findViewHolderForAdapterPosition(1).itemView.isShown());
        assertEquals(2, list.getAdapter().getItemCount());

        // A round id absent from the data shows the fragment's base empty layout instead of a
        // list.
        IndexDdqListFragment round = roundPage("no-such-round");
        AppTestSupport.waitFor(round.getView().findViewById(R.id.relative_empty_base)::isShown);
    }

    @Test
    public void aFailedLoadShowsTheErrorAndItsReloadWorks() {
        server.setDown(true);
        IndexDdqListFragment page = roundPage("1");
        View error = page.getView().findViewById(R.id.linear_error_reload);
        AppTestSupport.waitFor(error::isShown);
        // The loading layout is hidden while the error is shown.
        assertEquals(View.GONE, page.getView().findViewById(R.id.linear_loading).getVisibility());

        server.setDown(false);
        page.getView().findViewById(R.id.btn_error_reload).performClick();
        assertShows(list(page), expected("round", "1", false));
        assertEquals(View.GONE, error.getVisibility());

        // a failed refresh keeps the list and tells it on DdqActivity's error card
        server.setDown(true);
        // Called directly, as a pull-to-refresh would call it.
        page.onRefresh();
        // The failure is shown on DdqActivity's static error layout, while the page's list keeps
        // its rows.
        AppTestSupport.waitFor(DdqActivity.getErrorLayout()::isShown);
        assertEquals(expected("round", "1", false), rows(list(page)));
    }

    // ---- helpers ----

    private static IndexDdqListFragment roundPage(String round) {
        // a round's tab as the rush-hour page reads it from the server
        TabIndicator indicator = new Gson().fromJson("{\"id\":\"" + round + "\"}", TabIndicator.class);
        return host(IndexDdqListFragment.newInstance(indicator));
    }

    private static DdqGoodsListFragment typePage(int type) {
        return host(DdqGoodsListFragment.newInstance(type));
    }

    private static <F extends BaseFragment> F host(F page) {
        // Each call builds a fresh DdqActivity. commitNow adds the fragment synchronously, so
        // getView works as soon as host returns.
        DdqActivity activity = Robolectric.buildActivity(DdqActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // Marks the fragment as the visible page, as a ViewPager does for its current page.
        page.setUserVisibleHint(true);
        return page;
    }

    private static RecyclerView list(BaseFragment page) {
        return (RecyclerView) page.getView().findViewById(R.id.swipe_target);
    }

    private static String countdown(View row) {
        // Requires the hour box to be hidden, so the countdown reads as minutes:seconds.
        assertEquals(View.GONE, row.findViewById(R.id.item_linear_countdown_hour).getVisibility());
        return text(row, R.id.item_countdown_view_tv_minute) + ":" + text(row, R.id.item_countdown_view_tv_second);
    }

    /** The data file's goods whose key is value, by start. */
    private List<Map<String, Object>> goodsOf(String key, String value) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> goods : server.data("ddq_goods.json")) {
            if (value.equals(String.valueOf(goods.get(key)))) {
                list.add(goods);
            }
        }
        // Sorted by the "minutes" offset. List.sort is stable, so goods with equal minutes keep
        // their order from the file.
        list.sort(Comparator.comparingLong(goods -> ((Number) goods.get("minutes")).longValue()));
        return list;
    }

    private List<String> expected(String key, String value, boolean latestOnly) {
        return expected(key, value, latestOnly, 0);
    }

    /**
     * "name state" of the goods, some minutes after the load: coming before their start; after it
     * under way, on the type page only the latest round that has started (the earlier ones go buy).
     */
    private List<String> expected(String key, String value, boolean latestOnly, long passed) {
        List<Map<String, Object>> goods = goodsOf(key, value);
        // latest becomes the largest minutes value that is ≤ 0, meaning the most recently started
        // round, and stays at Long.MIN_VALUE if none has started. For example, minutes -30, -5 and
        // 10 with passed 0 give latest -5. On a type page they become GO_BUY, UNDER_WAY and
        // COMING; on a round page they become UNDER_WAY, UNDER_WAY and COMING.
        long latest = Long.MIN_VALUE;
        for (Map<String, Object> one : goods) {
            long minutes = ((Number) one.get("minutes")).longValue() - passed;
            latest = minutes <= 0 ? Math.max(latest, minutes) : latest;
        }
        List<String> rows = new ArrayList<>();
        for (Map<String, Object> one : goods) {
            long minutes = ((Number) one.get("minutes")).longValue() - passed;
            rows.add(one.get("name") + " " + (minutes > 0 ? COMING
                    : !latestOnly || minutes == latest ? UNDER_WAY : GO_BUY));
        }
        return rows;
    }

    private static void assertShows(RecyclerView list, List<String> expected) {
        // Waits because rows are bound asynchronously after the load answers.
        AppTestSupport.waitFor(() -> rows(list).equals(expected));
    }

    /** "name state" of the goods rows shown, in order. */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            // Skips positions that have no holder and rows without a goods-name view, such as the
            // header, the empty view and the footer.
            if (row != null && row.itemView.findViewById(R.id.item_tv_every_rush_goods_name) != null) {
                rows.add(text(row.itemView, R.id.item_tv_every_rush_goods_name) + " "
                        + text(row.itemView, R.id.item_tv_every_rush_goods_status));
            }
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
