/*
 * Draws one banner page whose data is the image URL string itself. createView inflates
 * item_banner_xbtj and keeps img_banner_xbtj. UpdateUI loads the URL into that view and forwards
 * clicks with the page position to the stored listener. UpdateUI depends on the view found in
 * createView, so that order is required.
 */
package com.norrilor.shoppingguide.adapter.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.dataoke.shoppingguide.app744792.R;
import com.norrilor.shoppingguide.util.picload.ImageLoader;

public class XbtjBannerHolder implements Holder<String> {
	private ImageView imageView;
	private OnItemClickListener clickListener;
	private View itemView;

	@Override
	public View createView(Context context) {
		itemView = LayoutInflater.from(context).inflate(R.layout.item_banner_xbtj, null);
		imageView = (ImageView) itemView.findViewById(R.id.img_banner_xbtj);
		return itemView;
	}

	@Override
	public void UpdateUI(Context context, final int position, String data) {
		// Replacing the listener on each bind keeps the reported position equal to the page now
		// shown.
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				clickListener.onItemClick(view, position);
			}
		});
		ImageLoader.loadImage(context, data, imageView);
	}

	//对外提供设置监听的方法
	public void setOnItemClickListener(OnItemClickListener clickListener) {
		// Clicks read this field at click time, so it must be set before any page is tapped.
		this.clickListener = clickListener;
	}

	//提供一个监听器的接口
	public interface OnItemClickListener {
		//方法携带了View和position，在外部写方法的时候可以拿到view和position
		void onItemClick(View view, int position);
	}
}
