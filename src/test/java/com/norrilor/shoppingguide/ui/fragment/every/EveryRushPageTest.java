/*
 * Tests the every-rush tab of DdqActivity against the goods server, plus one check of the home tab
 * labels. tab finds the child of EveryRushingFragment whose "typeString" argument matches the rush
 * type. list waits until that tab's RecyclerView holds goods, and layout measures the list to a
 * large fixed size so rows far down it get view holders. The tests compare the shown rows with the
 * adapter's goods beans, check the intent a tap starts, and make refreshes fail through a downed
 * server and a failing route. The last test checks that two overlapping refreshes leave one
 * countdown timer per goods.
 */
package com.norrilor.shoppingguide.ui.fragment.every;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app744792.R;
import com.norrilor.shoppingguide.AppTestSupport;
import com.norrilor.shoppingguide.adapter.RecEveryRushListAdapterTest;
import com.norrilor.shoppingguide.model.EveryRushGoodsBean;
import com.norrilor.shoppingguide.ui.activity.DdqActivity;

import goodsserver.GoodsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import static com.norrilor.shoppingguide.AppTestSupport.launch;
import static com.norrilor.shoppingguide.AppTestSupport.startServer;
import static com.norrilor.shoppingguide.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EveryRushPageTest {

    private GoodsServer server;
    private DdqActivity activity;

    @Before
    public void setUp() {
        server = startServer();
        activity = launch(R.string.tab_every_rush);
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer(server);
    }

    /** The every-rush list of rush type 1 (under way) or 2 (coming), once it shows the server's goods. */
    private RecyclerView list(String rushType) {
        final RecyclerView list = (RecyclerView) tab(rushType).getView().findViewById(R.id.swipe_target);
        // More than 2 items means at least one goods between the first row and the last row, which
        // are not goods.
        waitFor(() -> list.getAdapter().getItemCount() > 2);
        return list;
    }

    private EveryRushReadyListFragmentTest tab(String rushType) {
        // Searches the children of every EveryRushingFragment, and throws AssertionError if no tab
        // has this type.
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page instanceof EveryRushingFragment) {
                for (Fragment tab : page.getChildFragmentManager().getFragments()) {
                    if (rushType.equals(tab.getArguments().getString("typeString"))) {
                        return (EveryRushReadyListFragmentTest) tab;
                    }
                }
            }
        }
        throw new AssertionError("no every-rush tab " + rushType);
    }

    private static void layout(View view) {
        // Exactly 1080 by 30000 pixels, tall enough that rows deep in the list are laid out and
        // get holders.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 30000);
    }

    @Test
    public void launchShowsTheHomeTabNames() {
        ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.tab_main);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            names.add(((TextView) tabs.getChildAt(i)).getText().toString());
        }
        List<String> expected = new ArrayList<>();
        // The expected labels of the home tabs, in order.
        for (int name : new int[]{R.string.tab_today, R.string.tab_ddq, R.string.tab_nine_nine, R.string.tab_every_rush, R.string.tab_editor_say, R.string.tab_personal}) {
            expected.add(activity.getString(name));
        }
        assertEquals(expected, names);
    }

    @Test
    public void listsTheServersGoodsWithTheStatesAndRoundTagsOfTheirTimes() {
        for (String rushType : new String[]{"1", "2"}) {
            RecyclerView list = list(rushType);
            layout(list);
            RecEveryRushListAdapterTest adapter = (RecEveryRushListAdapterTest) list.getAdapter();
            String previousStart = "";
            // Skips position 0 and the last item, neither of which is a goods row.
            for (int position = 1; position < adapter.getItemCount() - 1; position++) {
                EveryRushGoodsBean goods = adapter.getGoodsAt(position);
                // Seconds until start: the start time is read as a UTC+8 wall time and the server
                // time in epoch seconds is subtracted. Type 1 goods must already have started (≤
                // 0), and type 2 goods must not have (> 0).
                long countTime = LocalDateTime.parse(goods.getStart_time(),
                        DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")).toEpochSecond(ZoneOffset.ofHours(8))
                        - goods.getServer_time();
                assertTrue(rushType.equals("1") ? countTime <= 0 : countTime > 0);
                // Below -3600 (started over an hour ago) gives the go-buy text, above 10 gives the
                // coming text, and anything else gives the under-way text. For example, -4000 is
                // go-buy, 60 is coming, and both 5 and -100 are under way.
                String state = countTime < -3600 ? "去购买" : countTime > 10 ? "即将开始" : "现在抢";
                View row = list.findViewHolderForAdapterPosition(position).itemView;
                assertEquals(state, ((TextView) row.findViewById(R.id.item_tv_every_rush_goods_status)).getText());
                assertEquals(goods.getName(), ((TextView) row.findViewById(R.id.item_tv_every_rush_goods_name)).getText().toString());
                if (!goods.getStart_time().equals(previousStart)) {
                    // The first goods of each start time carries the round tag: characters 11 to
                    // 16 of "yyyy-MM-dd HH:mm:ss", which is HH:mm. A start at 20:00:00 gives
                    // "20:00", followed by a suffix when the round is in the go-buy state.
                    String tag = goods.getStart_time().substring(11, 16) + (state.equals("去购买") ? " 场" : "");
                    assertEquals(tag, ((TextView) row.findViewById(R.id.item_tv_round_tag)).getText().toString());
                    assertTrue(row.findViewById(R.id.item_tv_round_tag).isShown());
                } else {
                    // a round's later goods show no round line
                    assertFalse(row.findViewById(R.id.item_linear_round_base).isShown()
                            || row.findViewById(R.id.item_linear_countdown_base).isShown());
                }
                previousStart = goods.getStart_time();
            }
        }
    }

    @Test
    public void tapOnAGoodsRowOpensItsPage() {
        RecyclerView list = list("2");
        layout(list);
        String id = ((RecEveryRushListAdapterTest) list.getAdapter()).getGoodsAt(1).getId();
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Peeks so the wait does not consume the intent; getNextStartedActivity then takes it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(server.baseUrl() + "page/goods-" + id + ".html", intent.getDataString());
    }

    @Test
    public void failedRefreshEndsTheRefreshAndKeepsTheRows() {
        RecyclerView list = list("1");
        // Row and request counts taken before the failing refreshes.
        int rows = list.getAdapter().getItemCount();
        int requests = server.requestCount("ddq/every");
        server.setDown(true);
        final SwipeToLoadLayout swipe = (SwipeToLoadLayout) list.getParent();
        // Starts the refresh listener, as a pull would.
        swipe.setRefreshing(true);
        // Done once the server has seen a new request and the swipe layout no longer shows a
        // visible ProgressBar.
        waitFor(() -> server.requestCount("ddq/every") > requests && !refreshShown(swipe));
        assertEquals(rows, list.getAdapter().getItemCount());

        // an answer with a failing status ends the refresh too
        server.setDown(false);
        // Replaces the ddq/every handler, so the app gets an answer with a failing status rather
        // than no answer.
        server.route("ddq/every", query -> {
            throw new GoodsServer.Failure("no list");
        });
        swipe.setRefreshing(true);
        // Compared with requests + 1 because the first failed refresh already added one request.
        waitFor(() -> server.requestCount("ddq/every") > requests + 1 && !refreshShown(swipe));
        assertEquals(rows, list.getAdapter().getItemCount());
    }

    @Test
    public void aSecondPullBeforeTheFirstAnswerLeavesOneCountdownPerGoods() {
        RecyclerView list = list("2");
        EveryRushReadyListFragmentTest tab = tab("2");
        // both answers wait on the main looper until it runs
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        try {
            // Two refreshes back to back, both issued before either answer is delivered.
            tab.onRefresh();
            tab.onRefresh();
        } finally {
            // Restores the default hooks even if onRefresh throws, so later code gets normal IO
            // scheduling.
            RxJavaHooks.reset();
        }
        shadowOf(Looper.getMainLooper()).idle();
        // One timer per goods row, i.e. the item count minus the two rows that are not goods; the
        // second answer must replace the first answer's timers rather than add to them.
        assertEquals(list.getAdapter().getItemCount() - 2, tab.countDownTimers.size());
    }

    private static boolean refreshShown(ViewGroup swipe) {
        // A refresh in progress shows as a visible ProgressBar among the swipe layout's direct
        // children.
        for (int i = 0; i < swipe.getChildCount(); i++) {
            if (swipe.getChildAt(i) instanceof ProgressBar && swipe.getChildAt(i).getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }
}
