/*
 * Shows one RushBuyBannerBean as a banner page using the item_banner_ddq layout. createView keeps
 * the ImageView found by img_new_banner, and UpdateUI loads the bean's url into it. UpdateUI also
 * sets a click handler that forwards the view and page position to the listener set from outside.
 * Because UpdateUI uses the view stored by createView, the two must be called in that order.
 */
package com.norrilor.shoppingguide.adapter.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.dataoke.shoppingguide.app744792.R;
import com.norrilor.shoppingguide.model.RushBuyBannerBean;
import com.norrilor.shoppingguide.util.picload.ImageLoader;

public class RushBuyBannerHolder implements Holder<RushBuyBannerBean> {
    private ImageView imageView;
    private OnItemClickListener clickListener;
    private View itemView;

    @Override
    public View createView(Context context) {
        // Inflated with no parent, so the view comes back unattached and without layout params
        // derived from a parent.
        itemView = LayoutInflater.from(context).inflate(R.layout.item_banner_ddq, null);
        imageView = (ImageView) itemView.findViewById(R.id.img_new_banner);
        return itemView;
    }

    @Override
    public void UpdateUI(Context context, final int position, RushBuyBannerBean bean) {
        // Setting a fresh listener each bind keeps the reported position matched to the page now
        // displayed in this view.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onItemClick(view, position);
            }
        });

        ImageLoader.loadImage(context, bean.getUrl(), imageView);
    }

    //对外提供设置监听的方法
    public void setOnItemClickListener(OnItemClickListener clickListener) {
        // Only dereferenced when a click fires, so it may be assigned after binding but must be
        // assigned before any tap.
        this.clickListener = clickListener;
    }

    //提供一个监听器的接口
    public interface OnItemClickListener {
        //方法携带了View和position，在外部写方法的时候可以拿到view和position
        void onItemClick(View view, int position);
    }
}
