package com.norrilor.shoppingguide;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app744792.R;
import com.norrilor.shoppingguide.adapter.RecGoodsListAdapter;
import com.norrilor.shoppingguide.ui.activity.DdqActivity;

import goodsserver.GoodsServer;

import org.robolectric.Robolectric;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts the goods server for the app, launches the app and waits for its loads. */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** The goods server on this machine, with the app's base address pointed at it. */
    public static GoodsServer startServer() {
        GoodsServer server = GoodsServer.start();
        // Set before launch so the app's requests go to this server.
        System.setProperty("api.base.url", server.baseUrl());
        return server;
    }

    /** Stops the goods server and takes the app's base address off it. */
    public static void stopServer(GoodsServer server) {
        // Cleared before stopping, so a later test never points at a stopped server.
        System.clearProperty("api.base.url");
        server.stop();
    }

    /** Launches the app and shows the home page whose tab name is {@code tabName}. */
    public static DdqActivity launch(int tabName) {
        DdqActivity activity = Robolectric.buildActivity(DdqActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_main);
        String title = activity.getString(tabName);
        // If no title matches, the pager stays on its first page. If several match, the last one
        // wins.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            if (title.equals(pager.getAdapter().getPageTitle(i))) {
                // false skips the smooth scroll, so the switch takes effect at once.
                pager.setCurrentItem(i, false);
            }
        }
        // Runs the work posted to the main thread, so the page is built before the test reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Runs the main looper until the condition holds (network answers arrive on it), 10 s at most. */
    public static void waitFor(Callable<Boolean> condition) {
        // A wall-clock deadline is used because the answers come from a real server, outside the
        // looper's control.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                // The deadline is checked only after the condition, so a load that lands late
                // still gets one more idle run.
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting for the app");
                }
                // The short sleep lets the network threads deliver before the next idle run.
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // fail's AssertionError is an Error and passes through untouched. Exceptions from the
            // condition or the sleep are wrapped here.
            throw new AssertionError(e);
        }
    }

    /** Titles of goods.json records in a sort's order: "price" cheapest first, "sales" best-selling first. */
    public static List<String> titles(List<Map<String, Object>> goods, String order) {
        Stream<Map<String, Object>> sorted = goods.stream();
        if ("price".equals(order)) {
            // Java's stream sort is stable, so goods with equal keys keep their file order.
            sorted = sorted.sorted(Comparator.comparingDouble(g -> ((Number) g.get("price")).doubleValue()));
        } else if ("sales".equals(order)) {
            // Negated for best-selling first. sell_num is read from its text, so it may be a
            // string or a number.
            sorted = sorted.sorted(Comparator.comparingLong(g -> -Long.parseLong(String.valueOf(g.get("sell_num")))));
        }
        // Any other order, such as "default", keeps the file's order.
        return sorted.map(g -> (String) g.get("title")).collect(Collectors.toList());
    }

    /** Whether the list's goods rows on screen (at least one) show the given titles at their positions. */
    public static boolean showsGoods(RecyclerView list, List<String> titles) {
        if (list == null || !(list.getAdapter() instanceof RecGoodsListAdapter)) {
            return false;
        }
        RecGoodsListAdapter adapter = (RecGoodsListAdapter) list.getAdapter();
        int rows = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            // Shifted by the header rows so the position indexes titles.
            int position = holder.getAdapterPosition() - adapter.getHeaderCount();
            // Header and footer rows are skipped.
            if (position < 0 || position >= adapter.getGoodsCount()) {
                continue;
            }
            TextView name = (TextView) holder.itemView.findViewById(R.id.item_snap_recycler_tv_goods_name);
            if (position >= titles.size()
                    || !name.getText().toString().replace("\u3000\u3000\t", "").equals(titles.get(position))) {
                return false;
            }
            rows++;
        }
        // At least one goods row must match, so an empty or not-yet-laid-out list never passes.
        return rows > 0;
    }
}
