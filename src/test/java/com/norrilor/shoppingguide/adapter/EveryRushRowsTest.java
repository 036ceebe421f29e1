/*
 * Robolectric tests of the every-rush goods rows, the banner header holders and the list footer.
 * Goods beans are built from JSON with Gson plus two setters, then shown in a RecyclerView laid
 * out at a fixed large size so each row has a holder that can be read by adapter position. The
 * tests check the row count around header and footer, the status and round texts chosen by each
 * countdown value, the hour, minute and second fields after a refresh, that each header holder
 * fills only its own banner, and which footer part each state code shows.
 */
package com.norrilor.shoppingguide.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.dataoke.shoppingguide.app744792.R;
import com.google.gson.Gson;
import com.norrilor.shoppingguide.adapter.holder.DdqListHeaderVH;
import com.norrilor.shoppingguide.adapter.holder.EveryRushListHeaderVH;
import com.norrilor.shoppingguide.adapter.holder.FooterViewHolder;
import com.norrilor.shoppingguide.adapter.holder.XbtjHeaderVH;
import com.norrilor.shoppingguide.model.DdqBannerBean;
import com.norrilor.shoppingguide.model.EveryRushGoodsBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EveryRushRowsTest {

    /**
     * A fresh activity for each test instance hosts the views and inflates the layouts.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static EveryRushGoodsBean goods(String id, long countTime) {
        // Fields not in the JSON stay at their defaults; the price 19.9 is what the price row is
        // expected to show.
        EveryRushGoodsBean bean = new Gson().fromJson("{\"id\":\"" + id + "\",\"name\":\"goods " + id
                + "\",\"activity_type\":\"1\",\"hd_leixing\":\"1\",\"yijuhua\":\"\",\"substract\":\"\","
                + "\"sale_price\":19.9,\"item_sold_num\":120}", EveryRushGoodsBean.class);
        // The round tag and countdown are set after parsing; the countdown picks the row's status
        // text.
        bean.setRushRoundTag("10:00");
        bean.setCountTime(countTime);
        return bean;
    }

    private RecyclerView show(RecyclerView.Adapter adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Exact 1080 by 20000 pixels makes every row of these short lists laid out, so
        // findViewHolderForAdapterPosition finds each one.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    private static String text(RecyclerView list, int position, int id) {
        // Relies on show having laid out the row at that position; the id must exist in that row's
        // layout.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void goodsRowsShowTheStateOfTheirCountdownBetweenHeaderAndFooter() {
        // Countdowns of -4000, 0 and 60 give three different status texts, checked at positions 1,
        // 2 and 3.
        List<EveryRushGoodsBean> goods = Arrays.asList(goods("1", -4000), goods("2", 0), goods("3", 60));
        RecyclerView list = show(new RecEveryRushListAdapterTest(activity, new ArrayList<DdqBannerBean>(), goods));

        // Three goods plus one header and one footer give 5 rows: header at 0, goods at 1 to 3,
        // footer at 4.
        assertEquals(5, list.getAdapter().getItemCount());
        assertTrue(list.findViewHolderForAdapterPosition(0) instanceof EveryRushListHeaderVH);
        assertTrue(list.findViewHolderForAdapterPosition(4) instanceof FooterViewHolder);

        assertEquals("去购买", text(list, 1, R.id.item_tv_every_rush_goods_status));
        // The row with countdown -4000 shows its round tag with a suffix, while the one with 60
        // shows the bare tag.
        assertEquals("10:00 场", text(list, 1, R.id.item_tv_round_tag));
        assertEquals("现在抢", text(list, 2, R.id.item_tv_every_rush_goods_status));
        assertEquals("即将开始", text(list, 3, R.id.item_tv_every_rush_goods_status));
        assertEquals("10:00", text(list, 3, R.id.item_tv_round_tag));
        // Only the row with a positive countdown is checked to show the countdown box.
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(3).itemView
                .findViewById(R.id.item_linear_countdown_base).getVisibility());
        assertEquals("goods 3", text(list, 3, R.id.item_tv_every_rush_goods_name));
        assertEquals("19.9", text(list, 3, R.id.item_tv_every_rush_goods_price));
        // getGoodsAt takes the adapter position, so position 3 maps to the third goods bean.
        assertEquals("goods 3", ((RecEveryRushListAdapterTest) list.getAdapter()).getGoodsAt(3).getName());
    }

    @Test
    public void refreshedCountdownShowsHoursMinutesAndSeconds() {
        // 3725 seconds splits into 1 hour, 2 minutes and 5 seconds, checked as 01, 02 and 05.
        List<EveryRushGoodsBean> goods = Arrays.asList(goods("1", 3725));
        RecyclerView list = show(new RecEveryRushListAdapterTest(activity, new ArrayList<DdqBannerBean>(), goods));
        ((RecEveryRushListAdapterTest) list.getAdapter()).refreshCountdowns();
        assertEquals("01", text(list, 1, R.id.item_countdown_view_tv_hour));
        assertEquals("02", text(list, 1, R.id.item_countdown_view_tv_minute));
        assertEquals("05", text(list, 1, R.id.item_countdown_view_tv_second));
    }

    @Test
    public void headerHoldersBuiltTogetherEachShowTheirOwnBanners() {
        View ddqHeader = View.inflate(activity, R.layout.item_head_ddq_list, null);
        DdqListHeaderVH ddq = new DdqListHeaderVH(ddqHeader, activity);
        View ddqLater = View.inflate(activity, R.layout.item_head_ddq_list, null);
        new DdqListHeaderVH(ddqLater, activity);
        ddq.bindBanners(Arrays.asList(new DdqBannerBean(), new DdqBannerBean()));
        // A second holder is built after the first but never bound; only the first view may have
        // pages, so holders of one kind must not share banner state.
        assertTrue(hasPages(ddqHeader) && !hasPages(ddqLater));

        View everyHeader = View.inflate(activity, R.layout.item_head_every_list, null);
        EveryRushListHeaderVH every = new EveryRushListHeaderVH(everyHeader, activity);
        View everyLater = View.inflate(activity, R.layout.item_head_every_list, null);
        new EveryRushListHeaderVH(everyLater, activity);
        View everyBanner = everyHeader.findViewById(R.id.item_header_banner_every_rush);
        // The height from the layout, read before any bind, is the value the banner must get back.
        int height = everyBanner.getLayoutParams().height;
        // an empty bind collapses the banner, a bind with data gives it back its height
        every.bindBanners(new ArrayList<DdqBannerBean>());
        every.bindBanners(Arrays.asList(new DdqBannerBean()));
        assertTrue(hasPages(everyHeader) && !hasPages(everyLater));
        assertEquals(height, everyBanner.getLayoutParams().height);

        View xbtjHeader = View.inflate(activity, R.layout.item_head_xbtj, null);
        XbtjHeaderVH xbtj = new XbtjHeaderVH(xbtjHeader, activity);
        View xbtjLater = View.inflate(activity, R.layout.item_head_xbtj, null);
        new XbtjHeaderVH(xbtjLater, activity);
        xbtj.bindImages(Arrays.asList("a.png", "b.png"));
        assertTrue(hasPages(xbtjHeader) && !hasPages(xbtjLater));
    }

    /** Whether the banner in a header's layout has pages. */
    private static boolean hasPages(View header) {
        // The banner is either the header view itself or its first child; its first child is the
        // pager whose adapter is checked.
        ViewGroup banner = header instanceof ConvenientBanner ? (ViewGroup) header
                : (ViewGroup) ((ViewGroup) header).getChildAt(0);
        PagerAdapter pages = ((ViewPager) banner.getChildAt(0)).getAdapter();
        // No adapter, or an adapter with no pages, counts as no pages.
        return pages != null && pages.getCount() > 0;
    }

    @Test
    public void footerShowsOneStatePerCode() {
        View view = View.inflate(activity, R.layout.layout_refresh_load_footer, null);
        FooterViewHolder footer = new FooterViewHolder(view, activity);

        // Code 0 shows the loading row with its prompt text.
        footer.updateState(0, "");
        assertEquals(View.VISIBLE, view.findViewById(R.id.linear_foot_view_loading).getVisibility());
        assertEquals("正在加载...", ((TextView) view.findViewById(R.id.tv_load_prompt)).getText().toString());

        // Code 2 hides the loading row and shows the end row, so the rows are switched rather than
        // stacked.
        footer.updateState(2, "");
        assertEquals(View.GONE, view.findViewById(R.id.linear_foot_view_loading).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.linear_foot_view_end_normal).getVisibility());
        assertEquals("— 已全部加载 —", ((TextView) view.findViewById(R.id.tv_load_end_normal)).getText().toString());

        // Code 4 hides the end row and shows the error row.
        footer.updateState(4, "");
        assertEquals(View.GONE, view.findViewById(R.id.linear_foot_view_end_normal).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.linear_foot_view_error).getVisibility());

        // Code 99, which none of the cases above use, is checked to leave the error row visible.
        footer.updateState(99, "");
        assertEquals(View.VISIBLE, view.findViewById(R.id.linear_foot_view_error).getVisibility());
    }
}
