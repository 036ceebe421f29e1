/*
 * Footer row of a list holding a layout and a button whose click calls
 * XbtjPresenter.loadYesterday. The constructor forces full-width layout params and looks up both
 * views by id. The click handling itself is attached separately by setLoadClickListener.
 */
package com.norrilor.shoppingguide.adapter.holder;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app744792.R;
import com.norrilor.shoppingguide.presenter.apresenter.XbtjPresenter;

public class XbtjFooterVH extends RecyclerView.ViewHolder {
    private Context context;
    private Activity activity;

    /**
     * The views of this footer's own layout.
     */
    public LinearLayout yesterdayLayout;
    public Button loadYesterdayButton;

    public XbtjFooterVH(View itemView, Activity act) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.activity = act;
        context = activity.getApplicationContext();

        // 宽度占满，高度自适应
        itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));

        yesterdayLayout = (LinearLayout) itemView.findViewById(R.id.item_xbtj_linear_yesterday);
        loadYesterdayButton = (Button) itemView.findViewById(R.id.item_xbtj_btn_load_yesterday);

    }

    /**
     * Must be called after construction, or the button has no click handling.
     */
    public void setLoadClickListener() {
        loadYesterdayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // This is a static call, so the click does not use the activity or context held by
                // this holder.
                XbtjPresenter.loadYesterday();

            }
        });
    }

}
