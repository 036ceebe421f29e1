/*
 * Exercises XbtjActivity, the editor's picks screen, against the local goods server. setUp starts
 * the server, builds the activity and waits until its RecyclerView has an adapter. Each test reads
 * rows through row and footer, which scroll to a position and wait for its view holder, and
 * compares the shown titles with those that picks reads from the server's xbtj.json. Switching the
 * server down simulates a failed load, and the server's request counts tell how many loads the app
 * sent.
 */
package com.norrilor.shoppingguide.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dataoke.shoppingguide.app744792.R;
import com.norrilor.shoppingguide.AppTestSupport;
import com.norrilor.shoppingguide.adapter.RecGoodsListAdapter;
import com.norrilor.shoppingguide.adapter.holder.XbtjHeaderVH;

import goodsserver.GoodsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.norrilor.shoppingguide.AppTestSupport.showsGoods;
import static com.norrilor.shoppingguide.AppTestSupport.startServer;
import static com.norrilor.shoppingguide.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The editor's picks screen against the goods server: today's picks, yesterday's on demand, a failed load. */
@RunWith(RobolectricTestRunner.class)
public class XbtjActivityTest {

    private GoodsServer server;
    private XbtjActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() {
        server = startServer();
        activity = Robolectric.buildActivity(XbtjActivity.class).setup().get();
        list = (RecyclerView) activity.findViewById(R.id.recycler_xbtj);
        // Waits for the adapter so that no test reads rows before the list has one.
        waitFor(() -> list.getAdapter() != null);
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer(server);
    }

    @Test
    public void showsTodaysPicksUnderTheBannerAndBackCloses() {
        assertTrue(row(0) instanceof XbtjHeaderVH);
        // Waits until the server has seen a request for both images, so the header has asked for
        // its banner and ad pictures.
        waitFor(() -> server.requestCount("img/banner.png") > 0 && server.requestCount("img/ad.png") > 0);
        // Compares the adapter's goods count, not its item count, with the number of today's
        // picks.
        assertEquals(picks(0).size(), goods().getGoodsCount());
        assertTrue(showsGoods(list, picks(0)));

        activity.findViewById(R.id.tv_xbtj_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theFooterButtonAddsYesterdaysPicksBelowAndHidesTheYesterdayBox() {
        // Expects today's titles with yesterday's appended after them. picks returns a fresh list
        // each call, so adding to it leaves later calls unaffected.
        List<String> both = picks(0);
        both.addAll(picks(-1));
        clickLoadYesterday();
        waitFor(() -> goods().getGoodsCount() == both.size());
        assertEquals(View.GONE, footer().getVisibility());
        assertTrue("yesterday's picks at the end", showsGoods(list, both));
    }

    @Test
    public void aFailedLoadLeavesTheListAsItWas() {
        server.setDown(true);
        // a click sends a second request only once the app has taken the first failed answer
        waitFor(() -> {
            clickLoadYesterday();
            // Keeps clicking until the server has counted three goods/xbtj requests, so failed
            // answers have been handled more than once before the list is checked.
            return server.requestCount("goods/xbtj") >= 3;
        });
        // After the failures the list holds only today's picks, and the yesterday box is still
        // visible.
        assertEquals(picks(0).size(), goods().getGoodsCount());
        assertEquals(View.VISIBLE, footer().getVisibility());
        assertTrue(showsGoods(list, picks(0)));

        server.setDown(false);
        // Called for its side effect: it scrolls to the last row and waits for that row's holder,
        // so the button looked up below is attached.
        footer();
        // clicks until the app takes one (it may still be handling a failed answer), and no more
        waitFor(() -> {
            // Clicks only while the list still holds today's picks alone, so no further click is
            // sent once yesterday's picks have arrived.
            if (goods().getGoodsCount() == picks(0).size()) {
                list.findViewById(R.id.item_xbtj_btn_load_yesterday).performClick();
            }
            return goods().getGoodsCount() == picks(0).size() + picks(-1).size();
        });
    }

    // ---- helpers ----

    private RecGoodsListAdapter goods() {
        return (RecGoodsListAdapter) list.getAdapter();
    }

    /** The titles of a day's picks (0 today, -1 yesterday) as the data file has them. */
    private List<String> picks(long day) {
        // For example, day -1 collects the titles of records whose "day" is -1. Records without a
        // title are skipped, and the value is cast through Number so it can be parsed as either an
        // integer or a double.
        List<String> titles = new ArrayList<>();
        for (Map<String, Object> record : server.data("xbtj.json")) {
            if (((Number) record.get("day")).longValue() == day && record.containsKey("title")) {
                titles.add((String) record.get("title"));
            }
        }
        return titles;
    }

    private RecyclerView.ViewHolder row(int position) {
        // Scrolling makes the list bind the position. The wait is needed because
        // findViewHolderForAdapterPosition returns null until layout has placed that row.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    private View footer() {
        // The footer is the last adapter item, and the yesterday box sits inside it.
        return row(list.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.item_xbtj_linear_yesterday);
    }

    private void clickLoadYesterday() {
        footer().findViewById(R.id.item_xbtj_btn_load_yesterday).performClick();
    }
}
