/*
 * Footer row of a paged list that shows one of four states: loading, a normal end message, a
 * timed-sale end view or a network error. Callers pass a status code to updateState, which routes
 * it to one of three private helpers with a fixed message and sub-code. Each helper hides the
 * other state layouts, so only one state shows at a time. The views come from the @Bind fields, so
 * ButterKnife.bind in the constructor must run before any update.
 */
package com.norrilor.shoppingguide.adapter.holder;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app744792.R;

public class FooterViewHolder extends RecyclerView.ViewHolder {

    private Context context;
    private Activity activity;
    @Bind(R.id.linear_foot_view_loading)
    LinearLayout linear_foot_view_loading;
    @Bind(R.id.progress)
    ProgressBar progress;
    @Bind(R.id.tv_load_prompt)
    TextView tv_load_prompt;
    @Bind(R.id.linear_foot_view_error)
    LinearLayout linear_foot_view_error;
    @Bind(R.id.iv_error_net)
    ImageView iv_error_net;
    @Bind(R.id.tv_load_error)
    TextView tv_load_error;
    @Bind(R.id.linear_foot_view_end_normal)
    LinearLayout linear_foot_view_end_normal;
    @Bind(R.id.tv_load_end_normal)
    TextView tv_load_end_normal;
    @Bind(R.id.linear_foot_view_end_every_rush)
    LinearLayout linear_foot_view_end_every_rush;

    public FooterViewHolder(View itemView, Activity activity) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.activity = activity;
        this.context = this.activity.getApplicationContext();
        // The footer's height wraps its content, so it grows with whichever state view is shown.
        itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
    }

    // 101 keeps the loading row hidden, any other value shows it
    private void showLoadingState(int footerType, String msg) {
        // Code 101 uses INVISIBLE rather than GONE, so the loading row and prompt keep their space
        // and the footer keeps its height. The prompt text is still updated while hidden.
        if (footerType == 101) {
            linear_foot_view_loading.setVisibility(View.INVISIBLE);
            tv_load_prompt.setVisibility(View.INVISIBLE);
        } else {
            linear_foot_view_loading.setVisibility(View.VISIBLE);
            tv_load_prompt.setVisibility(View.VISIBLE);
        }
        linear_foot_view_error.setVisibility(View.GONE);
        linear_foot_view_end_normal.setVisibility(View.GONE);
        linear_foot_view_end_every_rush.setVisibility(View.GONE);

        tv_load_prompt.setText(msg);
    }

    // 200 shows the normal end text, 201 the every-rush end view
    private void showEndState(int footerType, String msg) {
        // Only 200 and 201 change anything. 201 ignores msg and leaves tv_load_end_normal with
        // whatever text it had before.
        if (footerType == 200) {
            linear_foot_view_end_normal.setVisibility(View.VISIBLE);
            linear_foot_view_loading.setVisibility(View.GONE);
            linear_foot_view_error.setVisibility(View.GONE);
            linear_foot_view_end_every_rush.setVisibility(View.GONE);
            tv_load_end_normal.setText(msg);
        } else if (footerType == 201) {
            linear_foot_view_end_normal.setVisibility(View.GONE);
            linear_foot_view_loading.setVisibility(View.GONE);
            linear_foot_view_error.setVisibility(View.GONE);
            linear_foot_view_end_every_rush.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Takes no message: the icon is always made visible and the error text is a fixed network
     * hint, so any msg passed to updateState is dropped.
     */
    private void showErrorState() {
        linear_foot_view_error.setVisibility(View.VISIBLE);
        linear_foot_view_loading.setVisibility(View.GONE);
        linear_foot_view_end_every_rush.setVisibility(View.GONE);
        linear_foot_view_end_normal.setVisibility(View.GONE);

        iv_error_net.setVisibility(View.VISIBLE);
        tv_load_error.setText("网络似乎不太顺畅,请检查网络");
    }

    // Switches the footer between loading, end and error views by status code
    public void updateState(int footerType, String msg) {
        // The msg argument is never read, and each case supplies its own text. Codes -1 and 0 give
        // the same loading text, and 1 gives a pull-to-load-more prompt. Codes 3, 5 and 6 give the
        // hidden loading row, and 2, 7, 8 and 9 the normal end view with different messages. Code
        // 4 gives the error view and 10 the timed-sale end view.
        switch (footerType) {
            case -1:
                showLoadingState(100, "正在加载...");
                break;
            case 0:
                showLoadingState(100, "正在加载...");
                break;
            case 1:
                showLoadingState(100, "上拉加载更多..");
                break;
            case 2:
                showEndState(200, "— 已全部加载 —");
                break;
            case 3:
                showLoadingState(101, "正在加载...");
                break;
            case 4:
                showErrorState();
                break;
            case 5:
                showLoadingState(101, "正在加载...");
                break;
            case 6:
                showLoadingState(101, "正在加载...");
                break;
            case 7:
                showEndState(200, "本场次商品已经加载完毕啦 ￣O￣)ノ");
                break;
            case 8:
                showEndState(200, "请重新刷新~");
                break;
            case 9:
                showEndState(200, "没有更多推荐了，明天不见不散哦(๑╹◡╹)ﾉ\"\"\"");
                break;
            case 10:
                showEndState(201, "");
                break;

            // A code outside -1 to 10 changes no visibility, so the footer keeps its last state.
            default:
                break;
        }
    }

}
