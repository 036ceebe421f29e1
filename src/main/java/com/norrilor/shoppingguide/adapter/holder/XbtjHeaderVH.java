/*
 * Header row holding a ConvenientBanner. The constructor finds the banner by id. bindImages turns
 * a list of image URLs into banner pages, each drawn by a new XbtjBannerHolder. Whether the banner
 * loops and shows a page indicator depends on how many URLs arrive.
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

import java.util.List;

public class XbtjHeaderVH extends RecyclerView.ViewHolder {
    private Context context;
    private Activity activity;
    private List<String> images;

    /**
     * The banner of this holder's own layout, which bindImages configures.
     */
    public ConvenientBanner banner;

    public XbtjHeaderVH(View itemView, Activity act) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        banner = (ConvenientBanner) itemView.findViewById(R.id.banner_header_xbtj);
        this.activity = act;
        context = activity.getApplicationContext();
    }

    public void bindImages(List<String> images) {
        this.images = images;
        // An empty list leaves the banner untouched, so any earlier pages remain. The list must
        // not be null, since size() is called on it directly.
        if (this.images.size() > 0) {
            // Two or more URLs turn on looping and a centered indicator built from the normal and
            // selected oval drawables. A single URL turns looping off and sets no indicator.
            if (this.images.size() > 1) {
                banner.setCanLoop(true);
                banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                        .setPageIndicator(new int[]{R.drawable.shape_oval_radius_ad_normal, R.drawable.shape_oval_radius_ad_selected});
            } else {
                banner.setCanLoop(false);
            }
            // The creator hands the banner a new XbtjBannerHolder each time one is requested. Each
            // holder gets a listener before it is returned, because its clicks call that listener
            // directly.
            banner.setPages(new CBViewHolderCreator() {
                        @Override
                        public Object createHolder() {
                            return createXbtjHolder();
                        }

                        public XbtjBannerHolder createXbtjHolder() {
                            XbtjBannerHolder holder = new XbtjBannerHolder();
                            holder.setOnItemClickListener(new XbtjBannerHolder.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {

                                }
                            });
                            return holder;
                        }
                    }, images);

        }
    }

}
