/*
 * Row of the 大家抢 goods list that shows one EveryRushGoodsBean: its round state with a progress
 * strip and countdown, then picture, tag icons, slogan, extra text, price and sold count. The
 * adapter creates the holder with the adapter itself and the goods list it binds from, then calls
 * bindData for each position. bindData picks the layout state from the bean's countTag. For a
 * round that has not started, it runs an ItemCountDownTimer that writes the remaining seconds back
 * into the shared list. When the timer finishes, it retags list entries and asks the adapter to
 * redraw every row, so the state advances through rebinding.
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
import com.norrilor.shoppingguide.adapter.RecEveryGoodsListAdapter;
import com.norrilor.shoppingguide.model.EveryRushGoodsBean;
import com.norrilor.shoppingguide.util.ItemCountDownTimer;
import com.norrilor.shoppingguide.util.common.CommonUtil;
import com.norrilor.shoppingguide.util.log.LogUtil;
import com.norrilor.shoppingguide.util.format.PriceFormatter;
import com.norrilor.shoppingguide.util.picload.ImageLoader;

import java.util.List;

/**
 * 大家抢商品列表 VH
 */

public class EveryGoodsListVH extends RecyclerView.ViewHolder {

    /**
     * Used for resource colours, Glide and ImageLoader calls, and the screen width lookup.
     */
    private Context context;
    private Activity activity;

    /**
     * 控件
     */
    public RelativeLayout progressBaseLayout;
    public RelativeLayout ovalLayout;
    public View progressBar1;
    public View progressBar2;
    public View progressBar3;
    public View viewLeft;
    public View viewMiddle;
    public View viewRight;
    public LinearLayout roundLayout;
    public ImageView rushingIcon;
    public TextView roundTagText;
    public TextView roundIngText;
    public LinearLayout countdownLayout;
    public TextView countRemindText;
    public LinearLayout hourLayout;
    public TextView hourText;
    public LinearLayout minuteLayout;
    public TextView minuteText;
    public LinearLayout secondLayout;
    public TextView secondText;
    public ImageView goodsPic;
    public ImageView goodsTag1;
    public TextView goodsName;
    public LinearLayout goodsTag2Layout;
    public ImageView goodsTag2Icon;
    public TextView goodsTag2Text;
    public LinearLayout goodsTag3Layout;
    public TextView goodsTag3Text;
    public TextView priceText;
    public LinearLayout soldVolumeLayout;
    public TextView soldVolumeText;
    public LinearLayout statusLayout;
    public TextView statusText;
    public ImageView statusIcon;

    /**
     * 适配器
     */
    private RecEveryGoodsListAdapter adapter;

    /**
     * 列表数据
     */
    List<EveryRushGoodsBean> goodsList;

    /**
     * The timer of the goods this row shows; a new bind stops it before the row shows other goods.
     */
    private ItemCountDownTimer countDownTimer;//倒计时类

    /**
     * Views are looked up by id after ButterKnife.bind. goodsList must be the same list the
     * adapter binds from, because the timer changes its entries by position.
     */
    public EveryGoodsListVH(View itemView, Context context, Activity activity, RecEveryGoodsListAdapter adapter, List<EveryRushGoodsBean> goodsList) {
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

        roundLayout = (LinearLayout) itemView.findViewById(R.id.item_linear_round_base);
        rushingIcon = (ImageView) itemView.findViewById(R.id.item_iv_rushing_icon);
        roundTagText = (TextView) itemView.findViewById(R.id.item_tv_round_tag);
        roundIngText = (TextView) itemView.findViewById(R.id.item_tv_round_ing);

        countdownLayout = (LinearLayout) itemView.findViewById(R.id.item_linear_countdown_base);
        countRemindText = (TextView) itemView.findViewById(R.id.item_tv_count_remind);
        hourLayout = (LinearLayout) itemView.findViewById(R.id.item_linear_countdown_hour);
        hourText = (TextView) itemView.findViewById(R.id.item_countdown_view_tv_hour);
        minuteLayout = (LinearLayout) itemView.findViewById(R.id.item_linear_countdown_minute);
        minuteText = (TextView) itemView.findViewById(R.id.item_countdown_view_tv_minute);
        secondLayout = (LinearLayout) itemView.findViewById(R.id.item_linear_countdown_second);
        secondText = (TextView) itemView.findViewById(R.id.item_countdown_view_tv_second);

        goodsPic = (ImageView) itemView.findViewById(R.id.item_img_every_rush_goods_pic);
        goodsTag1 = (ImageView) itemView.findViewById(R.id.item_img_every_rush_goods_tag1);
        goodsName = (TextView) itemView.findViewById(R.id.item_tv_every_rush_goods_name);

        goodsTag2Layout = (LinearLayout) itemView.findViewById(R.id.item_linear_every_rush_goods_tag2);
        goodsTag2Icon = (ImageView) itemView.findViewById(R.id.item_img_every_rush_goods_tag2);
        goodsTag2Text = (TextView) itemView.findViewById(R.id.item_tv_every_rush_goods_tag2);
        goodsTag3Layout = (LinearLayout) itemView.findViewById(R.id.item_linear_every_rush_goods_tag3);
        goodsTag3Text = (TextView) itemView.findViewById(R.id.item_tv_every_rush_goods_tag3);

        priceText = (TextView) itemView.findViewById(R.id.item_tv_every_rush_goods_price);
        soldVolumeLayout = (LinearLayout) itemView.findViewById(R.id.item_linear_every_rush_goods_sold_volume);
        soldVolumeText = (TextView) itemView.findViewById(R.id.item_tv_every_rush_goods_sold_volume);
        statusLayout = (LinearLayout) itemView.findViewById(R.id.item_linear_every_rush_goods_status);
        statusText = (TextView) itemView.findViewById(R.id.item_tv_every_rush_goods_status);
        statusIcon = (ImageView) itemView.findViewById(R.id.item_img_every_rush_goods_status_ing);

    }

    /**
     * 倒计时
     * 显示倒计时时长
     *
     * @param time
     */
    private void showCountdown(long time) {
        // Splits milliseconds into clock parts. For example, 3,725,000 ms gives hour 1, minute
        // (3,725,000 % 3,600,000) / 60,000 = 2, and second (3,725,000 % 60,000) / 1000 = 5. Hours
        // are not capped at 24, so 90,000,000 ms shows hour 25.
        int hour = (int) (time / (1000 * 60 * 60));
        int minute = (int) ((time % (1000 * 60 * 60)) / (1000 * 60));
        int second = (int) ((time % (1000 * 60)) / 1000);
        if (hourLayout != null) {
            // The hour block is hidden once hours reach 0, so the last hour shows minutes and
            // seconds only.
            if (hour == 0) {
                hourLayout.setVisibility(View.GONE);
            } else {
                hourLayout.setVisibility(View.VISIBLE);
            }
            hourText.setText(PriceFormatter.formatTime(hour));
            minuteText.setText(PriceFormatter.formatTime(minute));
            secondText.setText(PriceFormatter.formatTime(second));
        }
    }

    /**
     * 即将开始倒计时
     * <p>
     * 显示倒计时控件并开启倒计时
     *
     * @param everyRushGoodsBean
     * @param position
     */
    private void showCountdownState(EveryRushGoodsBean everyRushGoodsBean, int position) {
        progressBar3.setVisibility(View.GONE);
        rushingIcon.setVisibility(View.GONE);
        roundIngText.setVisibility(View.GONE);
        // This replaces the '距开始还有' text that bindData's not-started branch set just before, so
        // while a countdown runs the tag shows the round with the 场 suffix.
        roundTagText.setText(everyRushGoodsBean.getRushRoundTag() + " 场");
        viewRight.setVisibility(View.GONE);
        viewMiddle.setVisibility(View.VISIBLE);
        countdownLayout.setVisibility(View.VISIBLE);
        // A timer is only started from here, so bindData's count check decides whether this row
        // gets a timer at all.
        startCountdown(everyRushGoodsBean, position);
    }

    /**
     * 即将开始倒计时
     * <p>
     * 倒计时
     * 倒计时为 0，刷新 Item 状态
     *
     * @param everyRushGoodsBean
     * @param position
     */
    private void startCountdown(EveryRushGoodsBean everyRushGoodsBean, final int position) {
        //【4】倒计时
        long countTime = everyRushGoodsBean.getCountTime() * 1000L;

        // countTime is stored in seconds, so it is multiplied by 1000L, a long to keep large
        // counts from overflowing int, before going to the timer as milliseconds.
        countDownTimer = new ItemCountDownTimer(countTime, 10) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Writing the remaining seconds back into the shared list lets a later bindData of
                // this position, after scrolling or a redraw, restart from the time left rather
                // than the original count.
                goodsList.get(position).setCountTime(millisUntilFinished / 1000);
                showCountdown(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                //刷新 ItemCount 变为 10000001
                for (int i = 0; i < position; i++) {
                    goodsList.get(i).setCountTag(10000001);
                }
                //将相同开始时间数据 ItemCount 变为 10000002
                String nextTime = goodsList.get(position).getStart_time();
                for (int m = 0; m < goodsList.size(); m++) {
                    if (goodsList.get(m).getStart_time().equals(nextTime)) {
                        goodsList.get(m).setCountTag(10000002);
                    }
                }
                // Rebinding all rows applies the new tags; each rebind cancels that holder's
                // previous timer first.
                adapter.notifyDataSetChanged();
            }
        };
        countDownTimer.start();
    }

    /**
     * 绑定数据
     *
     * @param everyRushGoodsBean
     * @param position
     */
    public void bindData(EveryRushGoodsBean everyRushGoodsBean, int position) {
        // Cancelling first matters because holders are recycled: an old timer would keep writing
        // into its old position and repainting this row's countdown with another item's time.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        LogUtil.log("every_rush--roundTag-->" + everyRushGoodsBean.getRushRoundTag());

        LogUtil.log("every_rush--progress_ScreenWidth-->" + CommonUtil.getScreenWidth(context));
        LogUtil.log("every_rush--progress_width-->" + progressBar1.getMeasuredWidth());
        LogUtil.log("every_rush--progress_height-->" + progressBar1.getMeasuredHeight());

        // countTag selects the state: 10000001 shows the round as passed with '去购买', 10000002 as
        // running with the rushing icon and '现在抢', and 10000003 as upcoming with a countdown. Any
        // other value changes none of these views, so they keep what the last bind set.
        if (everyRushGoodsBean.getCountTag() == 10000001) {
            //progress
            progressBar3.setVisibility(View.GONE);
            viewRight.setVisibility(View.VISIBLE);
            viewMiddle.setVisibility(View.GONE);
            countdownLayout.setVisibility(View.GONE);

            //round
            rushingIcon.setVisibility(View.GONE);
            roundTagText.setText(everyRushGoodsBean.getRushRoundTag() + " 场");
            roundIngText.setVisibility(View.GONE);
            roundLayout.setVisibility(View.VISIBLE);

            //status
            statusLayout.setBackgroundResource(R.drawable.shape_radius_every_started);
            statusText.setText("去购买");
            statusText.setTextColor(context.getResources().getColor(R.color.color_big_title));
            statusIcon.setVisibility(View.GONE);
        } else if (everyRushGoodsBean.getCountTag() == 10000002) {
            //progress
            progressBar3.setVisibility(View.VISIBLE);
            viewRight.setVisibility(View.GONE);
            viewMiddle.setVisibility(View.GONE);

            //round
            rushingIcon.setVisibility(View.VISIBLE);
            roundIngText.setVisibility(View.VISIBLE);
            countdownLayout.setVisibility(View.GONE);
            roundLayout.setVisibility(View.VISIBLE);
            // No 场 suffix is added in this state, unlike 10000001.
            roundTagText.setText(everyRushGoodsBean.getRushRoundTag());

            //status
            statusLayout.setBackgroundResource(R.drawable.shape_radius_every_ing);
            statusText.setText("现在抢");
            statusText.setTextColor(context.getResources().getColor(R.color.color_white));
            statusIcon.setVisibility(View.VISIBLE);
        } else if (everyRushGoodsBean.getCountTag() == 10000003) {
            //progress
            progressBar3.setVisibility(View.GONE);
            viewRight.setVisibility(View.GONE);
            viewMiddle.setVisibility(View.VISIBLE);

            //round
            rushingIcon.setVisibility(View.GONE);
            roundIngText.setVisibility(View.GONE);
            roundTagText.setText(everyRushGoodsBean.getRushRoundTag());
            countdownLayout.setVisibility(View.VISIBLE);
            countRemindText.setText("距开始还有");
            //status
            statusLayout.setBackgroundResource(R.drawable.shape_radius_every_not_start);
            statusText.setText("即将开始");
            //round
            roundLayout.setVisibility(View.VISIBLE);
            // This overwrites the round tag set a few lines up, so without a running countdown the
            // tag area reads '距开始还有'.
            roundTagText.setText("距开始还有");
            statusText.setTextColor(context.getResources().getColor(R.color.color_rush_hour_price));
            statusIcon.setVisibility(View.GONE);

            //【4】倒计时为大于0 开启
            if (everyRushGoodsBean.getCountTime() > 0) {
                showCountdownState(everyRushGoodsBean, position);
            }
        }

        // A null, empty or literal "null" round tag hides the whole progress and oval area,
        // whatever state the branches above chose.
        if (everyRushGoodsBean.getRushRoundTag() == null || everyRushGoodsBean.getRushRoundTag().equals("")
                || everyRushGoodsBean.getRushRoundTag().equals("null")) {
            progressBaseLayout.setVisibility(View.GONE);
            ovalLayout.setVisibility(View.GONE);
        } else {
            progressBaseLayout.setVisibility(View.VISIBLE);
            ovalLayout.setVisibility(View.VISIBLE);
        }

        //***************************** 商品数据 *****************************

        //主图
        ImageLoader.loadImage(context, everyRushGoodsBean.getPic_url(), goodsPic);

        //tag 图
        if (everyRushGoodsBean.getActivity_type().equals("3")) {
            goodsTag1.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(R.drawable.icon_ju)
                    .into(goodsTag1);
        } else if (everyRushGoodsBean.getActivity_type().equals("2")) {
            goodsTag1.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(R.drawable.icon_qiang)
                    .into(goodsTag1);
        } else {
            goodsTag1.setVisibility(View.GONE);
        }

        //商品名称
        goodsName.setText(everyRushGoodsBean.getName());

        //文案推荐
        if (everyRushGoodsBean.getYijuhua() == null || everyRushGoodsBean.getYijuhua().equals("")
                || everyRushGoodsBean.getYijuhua().equals("null")) {
            goodsTag2Layout.setVisibility(View.GONE);
        } else {
            if (everyRushGoodsBean.getHd_leixing().equals("1")) {
                goodsTag2Layout.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(R.drawable.icon_every_item_time)
                        .into(goodsTag2Icon);
                goodsTag2Text.setText(everyRushGoodsBean.getYijuhua());
            } else if (everyRushGoodsBean.getHd_leixing().equals("2")) {
                goodsTag2Layout.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(R.drawable.icon_every_item_cart)
                        .into(goodsTag2Icon);
                goodsTag2Text.setText(everyRushGoodsBean.getYijuhua());
            } else if (everyRushGoodsBean.getHd_leixing().equals("3")) {
                goodsTag2Layout.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(R.drawable.icon_every_item_gift)
                        .into(goodsTag2Icon);
                goodsTag2Text.setText(everyRushGoodsBean.getYijuhua());
            } else {
                goodsTag2Layout.setVisibility(View.GONE);
            }
        }

        //tag3
        if (everyRushGoodsBean.getSubstract() == null || everyRushGoodsBean.getSubstract().equals("")
                || everyRushGoodsBean.getSubstract().equals("null")) {
            goodsTag3Layout.setVisibility(View.GONE);
        } else {
            goodsTag3Layout.setVisibility(View.VISIBLE);
            goodsTag3Text.setText(everyRushGoodsBean.getSubstract());
        }

        //销售价
        priceText.setText(PriceFormatter.format(everyRushGoodsBean.getSale_price()));
        //已售数
        soldVolumeText.setText(PriceFormatter.format(everyRushGoodsBean.getItem_sold_num()));
    }
}
