/*
 * Builds a horizontal bar of three equally wide text choices and keeps one of them highlighted as
 * the current sort order. init creates one TextView per entry of TITLES, paired by index with
 * ORDERS, and stores them in choiceViews in that order, which updateChoiceViews relies on to match
 * a view to its key. A tap goes through selectOrder, which ignores the current key, stores the new
 * one through setOrder and then notifies the listener; setOrder called directly repaints without
 * notifying.
 */
package com.norrilor.shoppingguide.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrilor.shoppingguide.util.common.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The sort bar of the goods lists: "综合" (default), "销量" (sales) and "价格" (price, ascending).
 * Tapping a choice selects it and tells the listener the new order.
 */
public class GoodsListOrderByView extends LinearLayout {
    /**
     * TITLES and ORDERS are parallel arrays, label i belongs to key i, so both must keep the same
     * length and order.
     */
    private static final String[] TITLES = {"综合", "销量", "价格"};
    private static final String[] ORDERS = {"default", "sales", "price"};
    private static final int COLOR_SELECTED = Color.parseColor("#FF2E55");
    private static final int COLOR_NORMAL = Color.parseColor("#333333");

    private final List<TextView> choiceViews = new ArrayList<>();
    /**
     * Starts at the first key, so a fresh bar highlights the first choice.
     */
    private String order = ORDERS[0];
    private OnOrderChangeListener onOrderChangeListener;

    public GoodsListOrderByView(Context context) {
        super(context);
        init(context);
    }

    public GoodsListOrderByView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = CommonUtil.dpToPx(context, 10.0);
        for (int i = 0; i < TITLES.length; i++) {
            // Copied into a final local so each click listener captures its own iteration's key.
            final String choice = ORDERS[i];
            TextView choiceView = new TextView(context);
            choiceView.setText(TITLES[i]);
            choiceView.setGravity(Gravity.CENTER);
            choiceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            choiceView.setPadding(0, padding, 0, padding);
            choiceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectOrder(choice);
                }
            });
            // Zero width with weight 1 splits the bar's width equally among the choices.
            addView(choiceView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            choiceViews.add(choiceView);
        }
        // Paints the initial selection only after all views exist.
        updateChoiceViews();
    }

    private void selectOrder(String newOrder) {
        // Tapping the current choice does nothing, so the listener hears only of real changes.
        if (newOrder.equals(order)) {
            return;
        }
        // The key is stored before the callback, so a listener calling getOrder already sees the
        // new value.
        setOrder(newOrder);
        if (onOrderChangeListener != null) {
            onOrderChangeListener.onOrderChange(order);
        }
    }

    private void updateChoiceViews() {
        for (int i = 0; i < choiceViews.size(); i++) {
            TextView choiceView = choiceViews.get(i);
            // A key matching no ORDERS entry leaves every choice unhighlighted.
            boolean selected = ORDERS[i].equals(order);
            choiceView.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
            choiceView.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            choiceView.setSelected(selected);
        }
    }

    public String getOrder() {
        return order;
    }

    /**
     * Shows the order as the chosen one, without telling the listener.
     */
    public void setOrder(String order) {
        // Any string is accepted; one that is not in ORDERS shows no choice as selected.
        this.order = order;
        updateChoiceViews();
    }

    public void setOnOrderChangeListener(OnOrderChangeListener listener) {
        this.onOrderChangeListener = listener;
    }

    public interface OnOrderChangeListener {
        void onOrderChange(String order);
    }
}
