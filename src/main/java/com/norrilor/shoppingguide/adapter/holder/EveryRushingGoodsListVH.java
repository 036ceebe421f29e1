/*
 * Binds one row of a timed-sale goods list: the constructor looks up each child view by id once,
 * and bindData fills those views from an EveryRushGoodsBean whenever the row is shown. The bean's
 * count tag picks either an in-progress or a not-started arrangement of progress bars, countdown
 * label and status button. String codes on the bean pick the corner and promo icons, and blank
 * text values hide their optional rows. RecyclerView reuses holders, so any view bindData does not
 * touch for a given bean keeps the state set for the previous row.
 */
package com.norrilor.shoppingguide.adapter.holder;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dataoke.shoppingguide.app744792.R;
import com.norrilor.shoppingguide.adapter.RecEveryRushingGoodsListAdapter;
import com.norrilor.shoppingguide.model.EveryRushGoodsBean;
import com.norrilor.shoppingguide.util.common.CommonUtil;
import com.norrilor.shoppingguide.util.log.LogUtil;
import com.norrilor.shoppingguide.util.format.PriceFormatter;
import com.norrilor.shoppingguide.util.picload.ImageLoader;

import java.util.List;

/**
 * Keeps direct references to the row's views so bindData can update them without looking them up
 * again.
 */
public class EveryRushingGoodsListVH extends RecyclerView.ViewHolder {

    private Context context;
    private Activity activity;
    private RecEveryRushingGoodsListAdapter adapter;
    /**
     * Stored as the constructor received it; bindData gets its bean as a parameter instead of
     * indexing this list.
     */
    List<EveryRushGoodsBean> goodsList;

    public RelativeLayout progressBaseLayout;
    public RelativeLayout ovalLayout;
    public View progressBar1;
    public View progressBar2;
    public View progressBar3;
    public View viewLeft;
    public View viewMiddle;
    public View viewRight;
    public LinearLayout roundBaseLayout;
    public ImageView rushingIcon;
    public TextView roundTagView;
    public TextView roundIngView;
    public LinearLayout countdownBaseLayout;
    public TextView countRemindView;
    public LinearLayout hourLayout;
    public TextView hourView;
    public LinearLayout minuteLayout;
    public TextView minuteView;
    public LinearLayout secondLayout;
    public TextView secondView;
    public ImageView goodsPicView;
    public ImageView goodsTag1View;
    public TextView goodsNameView;
    public LinearLayout goodsTag2Layout;
    public ImageView goodsTag2Icon;
    public TextView goodsTag2View;
    public LinearLayout goodsTag3Layout;
    public TextView goodsTag3View;
    public TextView priceView;
    public LinearLayout soldVolumeLayout;
    public TextView soldVolumeView;
    public LinearLayout statusLayout;
    public TextView statusView;
    public ImageView statusIcon;

    /**
     * Stores the collaborators as given, then resolves each view field with findViewById and a
     * cast. An id missing from the inflated layout leaves that field null, and the first later
     * call on it in bindData throws.
     */
    public EveryRushingGoodsListVH(View itemView,
                                   Context context,
                                   Activity activity,
                                   RecEveryRushingGoodsListAdapter adapter,
                                   List<EveryRushGoodsBean> goodsList) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.context = context;
        this.activity = activity;
        this.adapter = adapter;
        this.goodsList = goodsList;
        progressBaseLayout = (RelativeLayout) itemView.findViewById(R.id.item_relative_every_rush_progress_base);
        ovalLayout = (RelativeLayout) itemView.findViewById(R.id.item_relative_every_rush_oval);
        progressBar1 = itemView.findViewById(R.id.item_every_rush_progress_bac1);
        progressBar2 = itemView.findViewById(R.id.item_every_rush_progress_bac2);
        progressBar3 = itemView.findViewById(R.id.item_every_rush_progress_bac3);
        viewLeft = itemView.findViewById(R.id.item_view_left);
        viewMiddle = itemView.findViewById(R.id.item_view_middle);
        viewRight = itemView.findViewById(R.id.item_view_right);
        roundBaseLayout = (LinearLayout) itemView.findViewById(R.id.item_linear_round_base);
        rushingIcon = (ImageView) itemView.findViewById(R.id.item_iv_rushing_icon);
        roundTagView = (TextView) itemView.findViewById(R.id.item_tv_round_tag);
        roundIngView = (TextView) itemView.findViewById(R.id.item_tv_round_ing);
        countdownBaseLayout = (LinearLayout) itemView.findViewById(R.id.item_linear_countdown_base);
        countRemindView = (TextView) itemView.findViewById(R.id.item_tv_count_remind);
        hourLayout = (LinearLayout) itemView.findViewById(R.id.item_linear_countdown_hour);
        hourView = (TextView) itemView.findViewById(R.id.item_countdown_view_tv_hour);
        minuteLayout = (LinearLayout) itemView.findViewById(R.id.item_linear_countdown_minute);
        minuteView = (TextView) itemView.findViewById(R.id.item_countdown_view_tv_minute);
        secondLayout = (LinearLayout) itemView.findViewById(R.id.item_linear_countdown_second);
        secondView = (TextView) itemView.findViewById(R.id.item_countdown_view_tv_second);
        goodsPicView = (ImageView) itemView.findViewById(R.id.item_img_every_rush_goods_pic);
        goodsTag1View = (ImageView) itemView.findViewById(R.id.item_img_every_rush_goods_tag1);
        goodsNameView = (TextView) itemView.findViewById(R.id.item_tv_every_rush_goods_name);
        goodsTag2Layout = (LinearLayout) itemView.findViewById(R.id.item_linear_every_rush_goods_tag2);
        goodsTag2Icon = (ImageView) itemView.findViewById(R.id.item_img_every_rush_goods_tag2);
        goodsTag2View = (TextView) itemView.findViewById(R.id.item_tv_every_rush_goods_tag2);
        goodsTag3Layout = (LinearLayout) itemView.findViewById(R.id.item_linear_every_rush_goods_tag3);
        goodsTag3View = (TextView) itemView.findViewById(R.id.item_tv_every_rush_goods_tag3);
        priceView = (TextView) itemView.findViewById(R.id.item_tv_every_rush_goods_price);
        soldVolumeLayout = (LinearLayout) itemView.findViewById(R.id.item_linear_every_rush_goods_sold_volume);
        soldVolumeView = (TextView) itemView.findViewById(R.id.item_tv_every_rush_goods_sold_volume);
        statusLayout = (LinearLayout) itemView.findViewById(R.id.item_linear_every_rush_goods_status);
        statusView = (TextView) itemView.findViewById(R.id.item_tv_every_rush_goods_status);
        statusIcon = (ImageView) itemView.findViewById(R.id.item_img_every_rush_goods_status_ing);
    }

    /**
     * Fills the row from bean and does not read position. The four log calls run first, and the
     * measured sizes they report are zero until the view has been through a layout pass.
     */
    public void bindData(EveryRushGoodsBean bean, int position) {
        LogUtil.log("every_rush--roundTag-->" + bean.getRushRoundTag());
        LogUtil.log("every_rush--progress_ScreenWidth-->" + CommonUtil.getScreenWidth(context));
        LogUtil.log("every_rush--progress_width-->" + progressBar1.getMeasuredWidth());
        LogUtil.log("every_rush--progress_height-->" + progressBar1.getMeasuredHeight());

        // 10000002: round in progress, 10000003: round not started yet
        if (bean.getCountTag() == 10000002) {
            LogUtil.log("every_rush--CountTime-->" + bean.getCountTime());
            // For an ongoing round, the right spacer and bar 3 show alongside bar 1, the middle
            // spacer and bar 2 are removed, and the round block is hidden in favour of the
            // countdown.
            viewRight.setVisibility(View.VISIBLE);
            viewMiddle.setVisibility(View.GONE);
            rushingIcon.setVisibility(View.VISIBLE);
            roundIngView.setVisibility(View.VISIBLE);
            progressBar1.setVisibility(View.VISIBLE);
            progressBar2.setVisibility(View.GONE);
            progressBar3.setVisibility(View.VISIBLE);

            // Only the countdown label text is set here; this method never writes the hour, minute
            // and second views.
            countdownBaseLayout.setVisibility(View.VISIBLE);
            roundBaseLayout.setVisibility(View.GONE);
            countRemindView.setText("距福利结束还剩");
            roundTagView.setText(bean.getRushRoundTag());

            // The in-progress branch sets four things on the status button: background, text, text
            // colour and icon visibility. The not-started branch sets the same four, so a recycled
            // row never mixes the two looks.
            statusLayout.setBackgroundResource(R.drawable.shape_radius_every_ing);
            statusView.setText("现在抢");
            statusView.setTextColor(context.getResources().getColor(R.color.color_white));
            statusIcon.setVisibility(View.VISIBLE);
        } else if (bean.getCountTag() == 10000003) {
            LogUtil.log("every_rush--CountTime-->" + bean.getCountTime());
            // Bars 1 and 2 are shown as in a fresh row, and bar 3, the rushing icon and the
            // round-in-progress text are hidden.
            progressBar1.setVisibility(View.VISIBLE);
            progressBar2.setVisibility(View.VISIBLE);
            progressBar3.setVisibility(View.GONE);
            viewRight.setVisibility(View.GONE);
            viewMiddle.setVisibility(View.VISIBLE);
            rushingIcon.setVisibility(View.GONE);
            roundIngView.setVisibility(View.GONE);
            roundBaseLayout.setVisibility(View.VISIBLE);
            // This label counts toward the round's start instead of its end, and the round block
            // stays visible beside it.
            countRemindView.setText("距开始还有");
            countdownBaseLayout.setVisibility(View.VISIBLE);
            roundTagView.setText(bean.getRushRoundTag());

            statusLayout.setBackgroundResource(R.drawable.shape_radius_every_not_start);
            statusView.setText("即将开始");
            statusView.setTextColor(context.getResources().getColor(R.color.color_rush_hour_price));
            statusIcon.setVisibility(View.GONE);
        }

        // The progress area and the oval are made visible for every bean, whatever its tag.
        progressBaseLayout.setVisibility(View.VISIBLE);

        ovalLayout.setVisibility(View.VISIBLE);
        ImageLoader.loadImage(context, bean.getPic_url(), goodsPicView);

        // The activity type picks the corner tag: "3" loads icon_ju, "1" and "2" both load
        // icon_qiang, and any other string hides the tag. The type must be non-null, because
        // equals is called on it directly.
        if (bean.getActivity_type().equals("3")) {
            goodsTag1View.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.drawable.icon_ju).into(goodsTag1View);
        } else if (bean.getActivity_type().equals("2")) {
            goodsTag1View.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.drawable.icon_qiang).into(goodsTag1View);
        } else if (bean.getActivity_type().equals("1")) {
            goodsTag1View.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.drawable.icon_qiang).into(goodsTag1View);
        } else {
            goodsTag1View.setVisibility(View.GONE);
        }
        goodsNameView.setText(bean.getName());

        // The one-line text counts as missing when it is null, empty or the literal string "null",
        // and then the row is hidden. Otherwise hd_leixing "1", "2" or "3" picks the time, cart or
        // gift icon, and any other value also hides the row. hd_leixing is read only when the text
        // is present, and then it must be non-null.
        if (bean.getYijuhua() != null && !bean.getYijuhua().equals("") && !bean.getYijuhua().equals("null")) {
            if (bean.getHd_leixing().equals("1")) {
                goodsTag2Layout.setVisibility(View.VISIBLE);
                Glide.with(context).load(R.drawable.icon_every_item_time).into(goodsTag2Icon);
                goodsTag2View.setText(bean.getYijuhua());
            } else if (bean.getHd_leixing().equals("2")) {
                goodsTag2Layout.setVisibility(View.VISIBLE);
                Glide.with(context).load(R.drawable.icon_every_item_cart).into(goodsTag2Icon);
                goodsTag2View.setText(bean.getYijuhua());
            } else if (bean.getHd_leixing().equals("3")) {
                goodsTag2Layout.setVisibility(View.VISIBLE);
                Glide.with(context).load(R.drawable.icon_every_item_gift).into(goodsTag2Icon);
                goodsTag2View.setText(bean.getYijuhua());
            } else {
                goodsTag2Layout.setVisibility(View.GONE);
            }
        } else {
            goodsTag2Layout.setVisibility(View.GONE);
        }

        // The reduction text uses the same missing-value rule with no icon choice: any value other
        // than null, "" or "null" is shown unchanged.
        if (bean.getSubstract() != null && !bean.getSubstract().equals("") && !bean.getSubstract().equals("null")) {
            goodsTag3Layout.setVisibility(View.VISIBLE);
            goodsTag3View.setText(bean.getSubstract());
        } else {
            goodsTag3Layout.setVisibility(View.GONE);
        }
        // Sale price and sold count both pass through PriceFormatter.format before display.
        priceView.setText(PriceFormatter.format(bean.getSale_price()));
        soldVolumeView.setText(PriceFormatter.format(bean.getItem_sold_num()));
    }
}
