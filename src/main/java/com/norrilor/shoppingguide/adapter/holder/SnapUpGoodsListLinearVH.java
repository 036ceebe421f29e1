/*
 * Holds one row of a goods list. The constructor fills the @Bind fields through ButterKnife.
 * bindGoods then writes a GoodsNormalBean into them: picture, title with an optional flag, coupon
 * value, sold count and price. The Context passed to the constructor is the one ImageLoader uses
 * for every picture this row loads.
 */
package com.norrilor.shoppingguide.adapter.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app744792.R;
import com.norrilor.shoppingguide.model.GoodsNormalBean;
import com.norrilor.shoppingguide.util.format.PriceFormatter;
import com.norrilor.shoppingguide.util.picload.ImageLoader;

public class SnapUpGoodsListLinearVH extends RecyclerView.ViewHolder {
    private Context context;
    @Bind(R.id.item_snap_recycler_image_goods_pic)
    ImageView item_snap_recycler_image_goods_pic;
    @Bind(R.id.item_snap_recycler_tv_goods_coupon)
    TextView item_snap_recycler_tv_goods_coupon;
    @Bind(R.id.item_snap_recycler_linear_new_flag)
    LinearLayout item_snap_recycler_linear_new_flag;
    @Bind(R.id.item_snap_recycler_tv_goods_name)
    TextView item_snap_recycler_tv_goods_name;
    @Bind(R.id.item_snap_recycler_tv_goods_price)
    TextView item_snap_recycler_tv_goods_price;
    @Bind(R.id.item_snap_recycler_tv_sale_num)
    TextView item_snap_recycler_tv_sale_num;

    public SnapUpGoodsListLinearVH(View itemView, Context context) {
        super(itemView);
        // This has to run before bindGoods, because the six @Bind fields stay null until
        // ButterKnife fills them from itemView.
        ButterKnife.bind(this, itemView);
        this.context = context;
    }

    public void bindGoods(GoodsNormalBean goods, int position) {
        // 图片
        ImageLoader.loadImage(context, goods.getImage(), item_snap_recycler_image_goods_pic);

        // 标题 判断是否为天猫商品
        if (goods.getIs_tmall() == 0) {
            // When is_tmall is 0, the title is prefixed with two ideographic spaces and a tab, and
            // the flag layout is shown. Any other value, for example 1, takes the else branch and
            // shows the bare title.
            item_snap_recycler_tv_goods_name.setText("　　\t" + goods.getTitle());
            // 新品
            item_snap_recycler_linear_new_flag.setVisibility(View.VISIBLE);
        } else {
            item_snap_recycler_tv_goods_name.setText(goods.getTitle());
            // GONE rather than INVISIBLE, so the hidden flag takes no room. Both branches set
            // visibility explicitly because a recycled row keeps whatever state the previous item
            // left.
            item_snap_recycler_linear_new_flag.setVisibility(View.GONE);
        }

        // The coupon value and the price both go through PriceFormatter.format, so the two amounts
        // are shown in the same format.
        item_snap_recycler_tv_goods_coupon.setText(PriceFormatter.format(goods.getCoupon_value()));

        item_snap_recycler_tv_sale_num.setText(goods.getSell_num());

        item_snap_recycler_tv_goods_price.setText(PriceFormatter.format(goods.getPrice()));
    }
}
