/*
 * Presents one TodayNewBannerBean as a banner page inflated from item_banner_new. createView keeps
 * the img_new_banner ImageView, and UpdateUI loads the bean's image URL into it. UpdateUI also
 * routes clicks, with the page position, to the listener set through setOnItemClickListener.
 * createView must run before UpdateUI on the same instance, since the image view is only assigned
 * there.
 */
package com.norrilor.shoppingguide.adapter.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.dataoke.shoppingguide.app744792.R;
import com.norrilor.shoppingguide.model.TodayNewBannerBean;
import com.norrilor.shoppingguide.util.picload.ImageLoader;

public class TodayNewBannerHolder implements Holder<TodayNewBannerBean> {
    private ImageView imageView;
    private OnItemClickListener clickListener;
    private View itemView;

    @Override
    public View createView(Context context) {
        // Inflated without a parent, so the view is returned unattached and its root layout_
        // attributes are not resolved here.
        itemView = LayoutInflater.from(context).inflate(R.layout.item_banner_new, null);
        imageView = (ImageView) itemView.findViewById(R.id.img_new_banner);
        return itemView;
    }

    @Override
    public void UpdateUI(Context context, final int position, TodayNewBannerBean bean) {
        // A new listener is installed on every bind, capturing that call's position, so a reused
        // page reports the item it currently shows.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onItemClick(view, position);
            }
        });
        ImageLoader.loadImage(context, bean.getImage(), imageView);
    }

    //对外提供设置监听的方法
    public void setOnItemClickListener(OnItemClickListener clickListener) {
        // The stored listener is only read inside onClick, so it can be swapped after binding, but
        // it must be set before the user taps a page.
        this.clickListener = clickListener;
    }

    //提供一个监听器的接口
    public interface OnItemClickListener {
        //方法携带了View和position，在外部写方法的时候可以拿到view和position
        void onItemClick(View view, int position);
    }
}
