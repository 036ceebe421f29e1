/*
 * Header row of the 大家抢 list that holds a ConvenientBanner of DdqBannerBean pages. The constructor
 * records the banner's layout height. bindBanners then either restores that height and sets up the
 * pages, or squeezes the banner to 1dp when there are no banners, so the header almost disappears
 * while staying in the list.
 */
package com.norrilor.shoppingguide.adapter.holder;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.dataoke.shoppingguide.app744792.R;
import com.norrilor.shoppingguide.model.DdqBannerBean;
import com.norrilor.shoppingguide.util.common.CommonUtil;

import java.util.List;

/**
 * 大家抢头部 VH
 */

public class EveryRushListHeaderVH extends RecyclerView.ViewHolder {

    public ConvenientBanner banner; //Banner
    private int bannerHeight;
    private List<DdqBannerBean> banners;
    private Context context;
    private Activity activity;

    public EveryRushListHeaderVH(View itemView, Activity activity) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        banner = (ConvenientBanner) itemView.findViewById(R.id.item_header_banner_every_rush);
        // Read once at construction, before any bind can shrink it, so it holds the layout's own
        // height value, which may be a constant such as WRAP_CONTENT rather than pixels.
        bannerHeight = banner.getLayoutParams().height;
        this.activity = activity;
        context = activity.getApplicationContext();
    }

    /**
     * Banner 轮播
     * 无数据时将 Banner 高度压缩为 1dp
     *
     * @param banners
     */
    public void bindBanners(List<DdqBannerBean> banners) {
        this.banners = banners;
        // Same page and loop rules as DdqListHeaderVH. A bind with data gives back the height that
        // an earlier empty bind collapsed.
        if (this.banners.size() > 0) {
            banner.getLayoutParams().height = bannerHeight;
            // The height is changed on the existing params object, which does not trigger a layout
            // pass by itself, hence requestLayout.
            banner.requestLayout();
            if (this.banners.size() > 1) {
                //设置可以循环播放
                banner.setCanLoop(true);
                banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                        .setPageIndicator(new int[]{R.drawable.shape_oval_radius_ad_normal,
                                R.drawable.shape_oval_radius_ad_selected});
            } else {
                banner.setCanLoop(false);
            }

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
        } else {
            // The cast requires the banner's parent to be a LinearLayout; any other parent type
            // throws ClassCastException here.
            LinearLayout.LayoutParams linearParams=(LinearLayout.LayoutParams) banner.getLayoutParams(); //取控件当前的布局参数
            linearParams.height = CommonUtil.dpToPx(context, 1.0);// 控件的高设成 1dp
            linearParams.width = ViewGroup.LayoutParams.MATCH_PARENT;// 控件的宽设成 MATCH_PARENT
            // Setting the params again applies the 1dp height. Width stays MATCH_PARENT after a
            // later bind with data, because only the height is restored.
            banner.setLayoutParams(linearParams);
        }

    }
}
