/*
 * Displays one Ad_Popularize_Data item as a page of a ConvenientBanner. createView inflates
 * item_banner_new_ad and keeps its ImageView. UpdateUI then loads the item's img_url into that
 * view and wires a click that reports the page position. UpdateUI uses the view that createView
 * stored, so createView must run first on the same instance.
 */
package com.norrilor.shoppingguide.adapter.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.dataoke.shoppingguide.app744792.R;
import com.norrilor.shoppingguide.model.db.Ad_Popularize_Data;
import com.norrilor.shoppingguide.util.picload.ImageLoader;

public class AdPopularizeBannerHolder implements Holder<Ad_Popularize_Data> {
    private ImageView imageView;
    private OnItemClickListener clickListener;
    private View itemView;

    @Override
    public View createView(Context context) {
        // Inflating with a null parent returns a detached view whose root layout_ attributes are
        // not applied against any parent here.
        itemView = LayoutInflater.from(context).inflate(R.layout.item_banner_new_ad, null);
        imageView = (ImageView) itemView.findViewById(R.id.img_new_banner);
        return itemView;
    }

    @Override
    public void UpdateUI(Context context, final int position, Ad_Popularize_Data bean) {
        // A new listener is set on every UpdateUI call and captures this call's position, so a
        // reused page reports the position it was last bound to.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onItemClick(view, position);
            }
        });
        ImageLoader.loadImage(context, bean.getImg_url(), imageView);
    }

    //对外提供设置监听的方法
    public void setOnItemClickListener(OnItemClickListener clickListener) {
        // The listener is read only when a click happens, not when UpdateUI runs. It can therefore
        // be set or replaced after pages are bound, but it has to be in place before the first
        // tap.
        this.clickListener = clickListener;
    }

    //提供一个监听器的接口
    public interface OnItemClickListener {
        //方法携带了View和position，在外部写方法的时候可以拿到view和position
        void onItemClick(View view, int position);
    }
}
