/*
 * Header row for a category list that shows one optional picture. The constructor binds
 * toCategoryDesc through ButterKnife and takes the application context from the given Activity.
 * setImageUrl decides whether the picture is shown and loads it with that context.
 */
package com.norrilor.shoppingguide.adapter.holder;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app744792.R;
import com.norrilor.shoppingguide.util.picload.ImageLoader;

public class TodayCategoryListHeader1VH extends RecyclerView.ViewHolder {
    private Context context;
    private Activity activity;
    private String imageUrl;

    @Bind(R.id.image_category_list_header1)
    ImageView toCategoryDesc;

    public TodayCategoryListHeader1VH(View itemView, Activity act) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.activity = act;
        // The application context, not the Activity, is what later goes to ImageLoader.
        context = activity.getApplicationContext();
    }

    public void setImageUrl(String image_url) {
        this.imageUrl = image_url;
        // A null or zero-length URL hides the image with GONE, so the header takes no space. Any
        // other string makes the image VISIBLE again before loading, which undoes an earlier hide
        // when the holder is reused.
        if (this.imageUrl == null || this.imageUrl.equals("")) {
            toCategoryDesc.setVisibility(View.GONE);
        } else {
            toCategoryDesc.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(context, this.imageUrl, toCategoryDesc);
        }
    }
}
