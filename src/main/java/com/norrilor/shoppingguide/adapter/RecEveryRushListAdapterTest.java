/*
 * Feeds a RecyclerView with one banner header, one row per rush goods item and one footer.
 * getItemViewType picks the kind of row by position, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills goods rows from their beans and records each bound goods
 * holder in holders. Each goods row gets one of three status looks, chosen from its bean's
 * countTime. refreshCountdowns later walks the recorded holders to rewrite their hour, minute and
 * second texts, so it only reaches rows that have already been bound. dataOffset, set inside
 * getItemViewType, turns adapter positions into goods indexes for binding and for getGoodsAt.
 */
package com.norrilor.shoppingguide.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dataoke.shoppingguide.app744792.R;
import com.norrilor.shoppingguide.adapter.holder.EveryRushListHeaderVH;
import com.norrilor.shoppingguide.adapter.holder.FooterViewHolder;
import com.norrilor.shoppingguide.model.DdqBannerBean;
import com.norrilor.shoppingguide.model.EveryRushGoodsBean;
import com.norrilor.shoppingguide.util.format.PriceFormatter;
import com.norrilor.shoppingguide.util.picload.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 实现类摘要：
 * <p>
 * 每日抢列表适配器
 */
public class RecEveryRushListAdapterTest extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * Application context taken from the activity; used for inflating goods rows, loading images and
   * reading colours, while the activity itself goes to the header and footer holders.
   */
  private Context context;
  private List<DdqBannerBean> banners = new ArrayList<>();
  private List<EveryRushGoodsBean> goods;
  private OnItemClickListener clickListener;
  private Activity activity;

  /**
   * Every goods holder bound so far, each added once; refreshCountdowns reads it to update
   * countdown texts without rebinding.
   */
  public List<GoodsViewHolder> holders = new ArrayList<>();

  /**
   * The header binds banners and the goods rows bind goods; goods must be non-null because
   * getItemCount and getItemViewType call goods.size().
   */
  public RecEveryRushListAdapterTest(Activity activity, List<DdqBannerBean> banners, List<EveryRushGoodsBean> goods) {
    context = activity.getApplicationContext();
    this.activity = activity;
    this.banners = banners;
    this.goods = goods;
  }

  @Override
  public void onAttachedToRecyclerView(RecyclerView recyclerView) {
  }

  public interface OnItemClickListener {
    public void onItemClick(View view, int position);
  }

  public void setClickListener(OnItemClickListener clickListener) {
    this.clickListener = clickListener;
  }

  /**
   * Replaces the whole list and redraws every row; holders stays as it is, and refreshCountdowns
   * skips any holder whose stored index is past the new list's end.
   */
  public void setGoods(List<EveryRushGoodsBean> goods) {
    this.goods = goods;
    notifyDataSetChanged();
  }

  private int headerOffset = 0;
  /**
   * Stays 0 until getItemViewType runs for a goods position, then stays 1; getGoodsAt and
   * onBindViewHolder subtract it to skip the header.
   */
  private int dataOffset = 0;

  @Override
  public int getItemViewType(int position) {
    //判断header
    headerOffset = 1;
    // Position 0 is always the header.
    if (position == 0) {
      return -1;
    } else if (position + headerOffset == goods.size() + 2) {
      return -2;
    }
    // Any other position is a goods row, which sits one place after its goods index.
    dataOffset = 1;
    // goods items use their own position as view type
    return position;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder holder;
    // The header and footer are inflated without a parent, so their root layout params are not
    // taken from the RecyclerView.
    if (viewType == -1) {
      View view = View.inflate(parent.getContext(), R.layout.item_head_every_list, null);
      holder = new EveryRushListHeaderVH(view, activity);
    } else if (viewType == -2) {
      View view = View.inflate(parent.getContext(), R.layout.layout_refresh_load_footer, null);
      holder = new FooterViewHolder(view, activity);
    } else {
      // The goods row is inflated against the parent with attachToRoot false, so it gets
      // RecyclerView layout params but RecyclerView still does the attaching.
      View view = LayoutInflater.from(context).inflate(R.layout.item_recycler_half_fare, parent, false);
      holder = new GoodsViewHolder(view);
    }
    return holder;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    if (holder instanceof GoodsViewHolder) {
      GoodsViewHolder goodsViewHolder = ((GoodsViewHolder) holder);
      // Stores the goods index, not the adapter position; refreshCountdowns later uses it to find
      // this row's bean.
      goodsViewHolder.setPosition(position - dataOffset);
      if (!holders.contains(holder))
        holders.add(goodsViewHolder);
      EveryRushGoodsBean bean = goods.get(position - dataOffset);

      // A round tag that is null, empty or the text "null" hides both the progress area and the
      // oval.
      if (bean.getRushRoundTag() == null || bean.getRushRoundTag().equals("") || bean.getRushRoundTag().equals("null")) {
        goodsViewHolder.progressBase.setVisibility(View.GONE);
        goodsViewHolder.ovalBase.setVisibility(View.GONE);
      } else {
        goodsViewHolder.progressBase.setVisibility(View.VISIBLE);
        goodsViewHolder.ovalBase.setVisibility(View.VISIBLE);
      }
      long countTime = bean.getCountTime();

      // countTime picks the row's status tag: -4000 gives 10000001, -100 and 10 give 10000002, and
      // 30 gives 10000003. The tag is written back into the bean, so the tag2 icon choice below
      // sees the same value.
      if (countTime < -3600) {
        bean.setCountTag(10000001);
      } else if (countTime > 10) {
        bean.setCountTag(10000003);
      } else {
        bean.setCountTag(10000002);
      }

      // The first state shows the right-hand view, the sold volume and a round label with a
      // suffix, and hides the countdown and the status icon.
      if (bean.getCountTag() == 10000001) {
        goodsViewHolder.progressBac3.setVisibility(View.GONE);
        goodsViewHolder.viewRight.setVisibility(View.VISIBLE);
        goodsViewHolder.viewMiddle.setVisibility(View.GONE);

        goodsViewHolder.countdownBase.setVisibility(View.GONE);
        goodsViewHolder.rushingIcon.setVisibility(View.GONE);
        goodsViewHolder.roundTag.setText(bean.getRushRoundTag() + " 场");
        goodsViewHolder.roundIng.setVisibility(View.GONE);
        goodsViewHolder.roundBase.setVisibility(View.VISIBLE);
        goodsViewHolder.soldVolumeBox.setVisibility(View.VISIBLE);

        goodsViewHolder.statusBox.setBackgroundResource(R.drawable.shape_radius_every_started);
        goodsViewHolder.statusText.setText("去购买");
        goodsViewHolder.statusText.setTextColor(context.getResources().getColor(R.color.color_big_title));
        goodsViewHolder.statusIcon.setVisibility(View.GONE);

      } else if (bean.getCountTag() == 10000002) {

        // The middle state shows the third progress background, the rushing icon, the in-progress
        // label and the status icon, with white status text.
        goodsViewHolder.progressBac3.setVisibility(View.VISIBLE);
        goodsViewHolder.viewRight.setVisibility(View.GONE);
        goodsViewHolder.viewMiddle.setVisibility(View.GONE);

        goodsViewHolder.rushingIcon.setVisibility(View.VISIBLE);
        goodsViewHolder.roundIng.setVisibility(View.VISIBLE);

        goodsViewHolder.countdownBase.setVisibility(View.GONE);
        goodsViewHolder.roundBase.setVisibility(View.VISIBLE);
        goodsViewHolder.soldVolumeBox.setVisibility(View.VISIBLE);
        goodsViewHolder.roundTag.setText(bean.getRushRoundTag());

        goodsViewHolder.statusBox.setBackgroundResource(R.drawable.shape_radius_every_ing);
        goodsViewHolder.statusText.setText("现在抢");
        goodsViewHolder.statusText.setTextColor(context.getResources().getColor(R.color.color_white));
        goodsViewHolder.statusIcon.setVisibility(View.VISIBLE);

      } else if (bean.getCountTag() == 10000003) {
        // The last state hides the sold volume and shows the countdown block with its reminder
        // text; the digits themselves are filled only by refreshCountdowns.
        goodsViewHolder.progressBac3.setVisibility(View.GONE);
        goodsViewHolder.viewRight.setVisibility(View.GONE);
        goodsViewHolder.viewMiddle.setVisibility(View.VISIBLE);

        goodsViewHolder.roundTag.setText(bean.getRushRoundTag());
        goodsViewHolder.rushingIcon.setVisibility(View.GONE);
        goodsViewHolder.roundIng.setVisibility(View.GONE);
        goodsViewHolder.soldVolumeBox.setVisibility(View.GONE);

        goodsViewHolder.countdownBase.setVisibility(View.VISIBLE);
        goodsViewHolder.countRemind.setText("距开始还有");
        goodsViewHolder.statusBox.setBackgroundResource(R.drawable.shape_radius_every_not_start);
        goodsViewHolder.statusText.setText("即将开始");
        goodsViewHolder.roundBase.setVisibility(View.VISIBLE);
        goodsViewHolder.roundTag.setText(bean.getRushRoundTag());
        goodsViewHolder.statusText.setTextColor(context.getResources().getColor(R.color.color_rush_hour_price));
        goodsViewHolder.statusIcon.setVisibility(View.GONE);

      }

      ImageLoader.loadImage(context, bean.getPic_url(), goodsViewHolder.goodsPic);
      // activity_type "3" and "2" each show a different icon in goodsTag1; any other value hides
      // it.
      if (bean.getActivity_type().equals("3")) {
        goodsViewHolder.goodsTag1.setVisibility(View.VISIBLE);
        Glide.with(context).load(R.drawable.icon_ju).into(goodsViewHolder.goodsTag1);
      } else if (bean.getActivity_type().equals("2")) {
        goodsViewHolder.goodsTag1.setVisibility(View.VISIBLE);
        Glide.with(context).load(R.drawable.icon_qiang).into(goodsViewHolder.goodsTag1);
      } else {
        goodsViewHolder.goodsTag1.setVisibility(View.GONE);
      }

      goodsViewHolder.goodsName.setText(bean.getName());


      // The tag2 box shows only when yijuhua has text and hd_leixing is "1", "2" or "3". For "2"
      // and "3" the icon depends on whether the row is in the 10000002 state.
      if (bean.getYijuhua() == null || bean.getYijuhua().equals("") || bean.getYijuhua().equals("null")) {
        goodsViewHolder.goodsTag2Box.setVisibility(View.GONE);
      } else {
        if (bean.getHd_leixing().equals("1")) {
          goodsViewHolder.goodsTag2Box.setVisibility(View.VISIBLE);
          Glide.with(context).load(R.drawable.icon_every_item_time).into(goodsViewHolder.goodsTag2Icon);
          goodsViewHolder.goodsTag2Text.setText(bean.getYijuhua());
        } else if (bean.getHd_leixing().equals("2")) {
          goodsViewHolder.goodsTag2Box.setVisibility(View.VISIBLE);
          goodsViewHolder.goodsTag2Text.setText(bean.getYijuhua());
          if (bean.getCountTag() == 10000002) {
            Glide.with(context).load(R.drawable.icon_every_item_cart).into(goodsViewHolder.goodsTag2Icon);
          } else {
            Glide.with(context).load(R.drawable.icon_every_item_time).into(goodsViewHolder.goodsTag2Icon);
          }
        } else if (bean.getHd_leixing().equals("3")) {
          goodsViewHolder.goodsTag2Box.setVisibility(View.VISIBLE);
          if (bean.getCountTag() == 10000002) {
            Glide.with(context).load(R.drawable.icon_every_item_gift).into(goodsViewHolder.goodsTag2Icon);
          } else {
            Glide.with(context).load(R.drawable.icon_every_item_time).into(goodsViewHolder.goodsTag2Icon);
          }
          goodsViewHolder.goodsTag2Text.setText(bean.getYijuhua());
        } else {
          goodsViewHolder.goodsTag2Box.setVisibility(View.GONE);
        }
      }


      // Substract uses the same null, empty or "null" rule as the round tag to hide its tag box.
      if (bean.getSubstract() == null || bean.getSubstract().equals("") || bean.getSubstract().equals("null")) {
        goodsViewHolder.goodsTag3Box.setVisibility(View.GONE);
      } else {
        goodsViewHolder.goodsTag3Box.setVisibility(View.VISIBLE);
        goodsViewHolder.goodsTag3Text.setText(bean.getSubstract());
      }

      goodsViewHolder.goodsPrice.setText(PriceFormatter.format(bean.getSale_price()));
      // The sold count goes through the same PriceFormatter.format call as the sale price.
      goodsViewHolder.soldVolumeText.setText(PriceFormatter.format(bean.getItem_sold_num()));


      // The position is read when the row is clicked, not when it is bound, so it is the adapter
      // position at that moment, header included; getGoodsAt turns it into a goods index.
      // clickListener is called with no null check, so setClickListener must come first.
      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          int position = holder.getAdapterPosition();
          clickListener.onItemClick(view, position);
        }
      });
    } else if (holder instanceof EveryRushListHeaderVH) {
      EveryRushListHeaderVH everyRushListHeaderVH = (EveryRushListHeaderVH) holder;
      // Keeps the header holder out of the recycling pool, so the header's view and its bound
      // banners are kept rather than reused elsewhere.
      everyRushListHeaderVH.setIsRecyclable(false);
      everyRushListHeaderVH.bindBanners(banners);

      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        }
      });
    } else if (holder instanceof FooterViewHolder) {
      ((FooterViewHolder) holder).updateState(10, "");
      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        }
      });
    }

  }

  /**
   * Splits seconds into hours, minutes and seconds; for 3725 seconds, 3725000 ms gives hour 1,
   * minute 125000 / 60000 = 2 and second 5000 / 1000 = 5. The hour box is hidden when the hour
   * part is 0.
   */
  private void updateCountdown(long countSecond, LinearLayout countdownHour, TextView hourText, TextView minuteText, TextView secondText) {
    long countMillis = countSecond * 1000;
    int hour = (int) (countMillis / 3600000);
    int minute = (int) ((countMillis % 3600000) / 60000);
    int second = (int) ((countMillis % 60000) / 1000);
    if (hour == 0) {
      countdownHour.setVisibility(View.GONE);
    } else {
      countdownHour.setVisibility(View.VISIBLE);
    }
    hourText.setText(PriceFormatter.formatTime(hour));
    minuteText.setText(PriceFormatter.formatTime(minute));
    secondText.setText(PriceFormatter.formatTime(second));
  }

  @Override
  public int getItemCount() {
    // Two rows more than the goods list, for the header and the footer.
    return goods.size() + 2;
  }


  /**
   * Field initialisers run after super(itemView) has set itemView, so each findViewById below
   * searches the inflated goods row.
   */
  class GoodsViewHolder extends RecyclerView.ViewHolder {

    /**
     * Goods index of the last bind, set through setPosition and read by refreshCountdowns.
     */
    private int position;

    RelativeLayout progressBase = itemView.findViewById(R.id.item_relative_every_rush_progress_base);
    RelativeLayout ovalBase = itemView.findViewById(R.id.item_relative_every_rush_oval);

    View progressBac1 = itemView.findViewById(R.id.item_every_rush_progress_bac1);
    View progressBac2 = itemView.findViewById(R.id.item_every_rush_progress_bac2);
    View progressBac3 = itemView.findViewById(R.id.item_every_rush_progress_bac3);

    View viewLeft = itemView.findViewById(R.id.item_view_left);
    View viewMiddle = itemView.findViewById(R.id.item_view_middle);
    View viewRight = itemView.findViewById(R.id.item_view_right);

    LinearLayout roundBase = itemView.findViewById(R.id.item_linear_round_base);
    ImageView rushingIcon = itemView.findViewById(R.id.item_iv_rushing_icon);
    TextView roundTag = itemView.findViewById(R.id.item_tv_round_tag);
    TextView roundIng = itemView.findViewById(R.id.item_tv_round_ing);

    LinearLayout countdownBase = itemView.findViewById(R.id.item_linear_countdown_base);

    TextView countRemind = itemView.findViewById(R.id.item_tv_count_remind);
    LinearLayout countdownHour = itemView.findViewById(R.id.item_linear_countdown_hour);
    TextView hourText = itemView.findViewById(R.id.item_countdown_view_tv_hour);
    LinearLayout countdownMinute = itemView.findViewById(R.id.item_linear_countdown_minute);
    TextView minuteText = itemView.findViewById(R.id.item_countdown_view_tv_minute);
    LinearLayout countdownSecond = itemView.findViewById(R.id.item_linear_countdown_second);
    TextView secondText = itemView.findViewById(R.id.item_countdown_view_tv_second);

    ImageView goodsPic = itemView.findViewById(R.id.item_img_every_rush_goods_pic);
    ImageView goodsTag1 = itemView.findViewById(R.id.item_img_every_rush_goods_tag1);
    TextView goodsName = itemView.findViewById(R.id.item_tv_every_rush_goods_name);
    LinearLayout goodsTag2Box = itemView.findViewById(R.id.item_linear_every_rush_goods_tag2);
    ImageView goodsTag2Icon = itemView.findViewById(R.id.item_img_every_rush_goods_tag2);
    TextView goodsTag2Text = itemView.findViewById(R.id.item_tv_every_rush_goods_tag2);
    LinearLayout goodsTag3Box = itemView.findViewById(R.id.item_linear_every_rush_goods_tag3);
    TextView goodsTag3Text = itemView.findViewById(R.id.item_tv_every_rush_goods_tag3);
    TextView goodsPrice = itemView.findViewById(R.id.item_tv_every_rush_goods_price);

    LinearLayout soldVolumeBox = itemView.findViewById(R.id.item_linear_every_rush_goods_sold_volume);
    TextView soldVolumeText = itemView.findViewById(R.id.item_tv_every_rush_goods_sold_volume);

    LinearLayout statusBox = itemView.findViewById(R.id.item_linear_every_rush_goods_status);
    TextView statusText = itemView.findViewById(R.id.item_tv_every_rush_goods_status);
    ImageView statusIcon = itemView.findViewById(R.id.item_img_every_rush_goods_status_ing);

    public GoodsViewHolder(View itemView) {
      super(itemView);
    }

    private void setPosition(int position) {
      this.position = position;
    }
  }

  public void refreshCountdowns() {
    // This walks every goods holder ever bound and rewrites its countdown from the bean it last
    // showed. Rows without a round tag, and holders past the end of the list, are skipped.
    try {
      for (int i = 0; i < holders.size(); i++) {
        // a holder recorded for a longer list has no goods now
        if (holders.get(i).position >= goods.size()) {
          continue;
        }
        // Each holder's bean is looked up again by stored index, so the countdown follows the
        // current goods list, including one set through setGoods.
        String roundTag = goods.get(holders.get(i).position).getRushRoundTag();
        if (roundTag == null || roundTag.equals("") || roundTag.equals("null")) {
          continue;
        }
        // countTime is passed as seconds. It is written into the countdown texts whatever the
        // row's status, even when the countdown block is hidden.
        updateCountdown(goods.get(holders.get(i).position).getCountTime(), holders.get(i).countdownHour, holders.get(i).hourText, holders.get(i).minuteText, holders.get(i).secondText);
      }
    } catch (Throwable ignored) { }
  }

  /**
   * Expects an adapter position such as the one passed to onItemClick. With dataOffset 1, position
   * 1 gives goods item 0.
   */
  public EveryRushGoodsBean getGoodsAt(int position) {
    return goods.get(position - dataOffset);
  }

}
