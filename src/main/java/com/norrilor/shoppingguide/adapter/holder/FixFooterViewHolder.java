/*
 * Footer row that gets its load prompt and progress bar through ButterKnife binding. It then
 * forces the item to full width, so the row is bound but takes no vertical space in the list.
 */
package com.norrilor.shoppingguide.adapter.holder;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app744792.R;
import com.norrilor.shoppingguide.util.common.CommonUtil;

public class FixFooterViewHolder extends RecyclerView.ViewHolder {

    private Context context;
    private Activity activity;
    @Bind(R.id.tv_load_prompt)
    TextView tv_load_prompt;
    @Bind(R.id.progress)
    ProgressBar progress;

    /**
     * Static, so one value is shared by every instance rather than kept per holder; it starts at
     * 1.
     */
    public static int footerType = 1;

    public FixFooterViewHolder(View itemView, Activity activity) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.activity = activity;
        // The application context taken from activity is kept and used for the dp conversion, so
        // activity must be non-null here.
        this.context = this.activity.getApplicationContext();
        // full width, zero height
        itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, CommonUtil.dpToPx(context, 0.0)));
    }

}
