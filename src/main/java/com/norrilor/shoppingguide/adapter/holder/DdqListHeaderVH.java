/*
 * Header row of a list that shows a ConvenientBanner carousel of DdqBannerBean pages. The adapter
 * creates the holder with an inflated header view, then calls bindBanners with the banner data.
 * bindBanners sets looping and the page indicator from the page count, then passes the list to the
 * banner together with a creator of DdqBannerHolder pages.
 */
package com.norrilor.shoppingguide.adapter.holder;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.dataoke.shoppingguide.app744792.R;
import com.norrilor.shoppingguide.model.DdqBannerBean;

import java.util.List;

/**
 * 列表头部 Banner VH
 */

public class DdqListHeaderVH extends RecyclerView.ViewHolder {

    /**
     * The banner of this holder's own layout.
     */
    public ConvenientBanner banner; //Banner
    private List<DdqBannerBean> banners;
    private Context context;
    private Activity activity;


    public DdqListHeaderVH(View itemView, Activity activity) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        banner = (ConvenientBanner) itemView.findViewById(R.id.banner_ddq_header);
        this.activity = activity;
        context = activity.getApplicationContext();

    }

    /**
     * Banner 轮播
     *
     * @param banners
     */
    public void bindBanners(List<DdqBannerBean> banners) {
        this.banners = banners;
        // An empty list leaves the banner as it was, with no pages, loop or indicator set. A null
        // list throws here.
        if (this.banners.size() > 0) {
            // Looping and the dot indicator are only turned on for two or more pages; a single
            // page turns looping off and sets no indicator.
            if (this.banners.size() > 1) {
                //设置可以循环播放
                banner.setCanLoop(true);
                // setPageIndicator takes the normal and selected dot drawables, in that order.
                banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                        .setPageIndicator(new int[]{R.drawable.shape_oval_radius_ad_normal,
                                R.drawable.shape_oval_radius_ad_selected});
            } else {
                banner.setCanLoop(false);
            }

            // The banner calls createHolder() once per page, so each page gets its own
            // DdqBannerHolder.
            banner.setPages(new CBViewHolderCreator() {
                @Override
                public DdqBannerHolder createHolder() {
                    DdqBannerHolder holder = new DdqBannerHolder();

                    holder.setOnItemClickListener(new DdqBannerHolder.OnItemClickListener() {
                        @Override
                        public void onItemClick(View v, int position) {

                        }
                    });

                    return holder;
                }

            }, banners);

        }
    }

}
