/*
 * Shows the personal tab of the index screen and forwards taps on its rows to a presenter.
 * onCreateView binds the view fields, then initView wires eleven rows to onClick and marks the
 * fragment prepared, so lazyLoad can ask the presenter to load data once the fragment is also
 * visible. onClick maps each row id to a presenter call, passing a fixed numeric code to
 * openPersonalPage or openShoppingPage. The getter methods expose the cache, version and logo
 * views to the presenter through the IndexPersonalView contract. onDestroyView unbinds the fields.
 */
package com.norrilor.shoppingguide.ui.fragment.index;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app744792.R;
import com.norrilor.shoppingguide.presenter.fpresenter.IndexPersonalPresenterImpl;
import com.norrilor.shoppingguide.presenter.fpresenter.contract.IndexPersonalPresenter;
import com.norrilor.shoppingguide.ui.fragment.contract.IndexPersonalView;
import com.norrilor.shoppingguide.ui.fragment.base.BaseFragment;

/**
 * 首页-个人-fragment
 */

public class IndexPersonalFragment extends BaseFragment implements View.OnClickListener, IndexPersonalView {
    /**
     * Fields are filled by ButterKnife.bind in onCreateView and set back to null by onDestroyView;
     * touching them outside that window gives null.
     */
    @Bind(R.id.linear_to_myorder)
    LinearLayout linearToMyorder;
    @Bind(R.id.linear_to_mycar)
    LinearLayout linearToMycar;
    @Bind(R.id.linear_to_logistics)
    LinearLayout linearToLogistics;
    @Bind(R.id.linear_to_after_sale)
    LinearLayout linearToAfterSale;
    @Bind(R.id.linear_personal_foot)
    LinearLayout linearPersonalFoot;
    @Bind(R.id.linear_personal_suggestion)
    LinearLayout linearPersonalSuggestion;
    @Bind(R.id.linear_personal_service)
    LinearLayout linearPersonalService;
    @Bind(R.id.linear_personal_about_us)
    LinearLayout linearPersonalAboutUs;
    @Bind(R.id.linear_personal_clear_cache)
    LinearLayout linearPersonalClearCache;
    @Bind(R.id.linear_personal_share)
    LinearLayout linearPersonalShare;
    @Bind(R.id.linear_personal_update)
    LinearLayout linearPersonalUpdate;
    @Bind(R.id.image_personal_top_logo)
    ImageView imagePersonalTopLogo;
    @Bind(R.id.tv_personal_cache_size)
    TextView tvPersonalCacheSize;
    @Bind(R.id.tv_personal_version_name_remind)
    TextView tvPersonalVersionNameRemind;
    @Bind(R.id.tv_personal_version_name)
    TextView tvPersonalVersionName;
    @Bind(R.id.tv_personal_version_name_notification)
    TextView tvPersonalVersionNameNotification;
    /**
     * Unlike the other LinearLayout fields, this one gets no click listener; it is reached only
     * through getVersionLayout.
     */
    @Bind(R.id.linear_version_name)
    LinearLayout linearVersionName;

    /**
     * Created in createPresenter; lazyLoad, onClick and the view getters all assume it is already
     * set.
     */
    private IndexPersonalPresenter presenter;

    /**
     * The tag is stored under the key "tag" and handed to setArguments, so any reader must use the
     * same key.
     */
    public static IndexPersonalFragment newInstance(String tag) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        IndexPersonalFragment indexPersonalFragment = new IndexPersonalFragment();
        indexPersonalFragment.setArguments(bundle);
        return indexPersonalFragment;
    }

    /**
     * Loads only once the fragment is both visible and prepared; either flag alone does nothing,
     * so this runs from initView and wherever visibility changes.
     */
    @Override
    protected void lazyLoad() {
        if (isVisible && isPrepared) {
            presenter.loadData();
        }
    }

    /**
     * Registers this fragment on the eleven tappable rows; the logo, the four labels and the
     * version row get no listener. isPrepared is set only after the listeners exist. The lazyLoad
     * call that follows covers the case where the fragment was already visible before its views
     * were ready.
     */
    @Override
    protected void initView() {
        linearToMyorder.setOnClickListener(this);
        linearToMycar.setOnClickListener(this);
        linearToLogistics.setOnClickListener(this);
        linearToAfterSale.setOnClickListener(this);
        linearPersonalFoot.setOnClickListener(this);
        linearPersonalSuggestion.setOnClickListener(this);
        linearPersonalService.setOnClickListener(this);
        linearPersonalAboutUs.setOnClickListener(this);
        linearPersonalClearCache.setOnClickListener(this);
        linearPersonalShare.setOnClickListener(this);
        linearPersonalUpdate.setOnClickListener(this);
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void createPresenter() {
        // Passing this gives the presenter the IndexPersonalView callbacks, meaning the view
        // getters and getHostActivity.
        presenter = new IndexPersonalPresenterImpl(this);
    }

    @Override
    public Activity getHostActivity() {
        // getActivity returns null while the fragment is not attached, so callers receive null in
        // that state.
        return getActivity();
    }

    /**
     * The base inflates the layout through createContentView, so binding here sees the finished
     * rootView; binding before super would find no views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the view returned from onCreateView to
        // the container itself. The inflated view is kept in the inherited rootView field.
        rootView = inflater.inflate(R.layout.fragment_index_personal, container, false);
    }

    @Override
    public void onDestroyView() {
        // super runs first, then unbind nulls all seventeen bound fields, so every view getter
        // returns null from here on.
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id, and ids without a case fall through to default.
        // Codes go to the presenter unchanged: personal pages use 20005 to 20008 and shopping
        // pages use 30001 to 30004. For example, tapping linear_to_mycar calls
        // openShoppingPage(30001).
        switch (v.getId()) {
            // 足迹
            case R.id.linear_personal_foot:
                presenter.openPersonalPage(20005);
                break;
            case R.id.linear_personal_suggestion:
                presenter.openPersonalPage(20006);
                break;
            // 客服
            case R.id.linear_personal_service:
                presenter.openPersonalPage(20007);
                break;
            // 清理缓存
            case R.id.linear_personal_clear_cache:
                // Clear cache, share and update each call a dedicated presenter method that takes
                // no code.
                presenter.clearCache();
                break;
            // 分享给好友
            case R.id.linear_personal_share:
                presenter.share();
                break;
            // 检查更新
            case R.id.linear_personal_update:
                presenter.checkUpdate();
                break;
            // 关于我们
            case R.id.linear_personal_about_us:
                presenter.openPersonalPage(20008);
                break;
            // 我的订单
            case R.id.linear_to_myorder:
                presenter.openShoppingPage(30002);
                break;
            // 我的购物车
            case R.id.linear_to_mycar:
                presenter.openShoppingPage(30001);
                break;
            // 物流查询
            case R.id.linear_to_logistics:
                presenter.openShoppingPage(30003);
                break;
            // 售后服务
            case R.id.linear_to_after_sale:
                presenter.openShoppingPage(30004);
                break;
            // Only reached by views that have this listener but are not among the eleven ids
            // above.
            default:
                break;
        }
    }

    /**
     * Returns the field instance set by ButterKnife as it is, so the presenter works on the live
     * label.
     */
    @Override
    public TextView getCacheSizeView() {
        return tvPersonalCacheSize;
    }

    @Override
    public TextView getVersionRemindView() {
        return tvPersonalVersionNameRemind;
    }

    @Override
    public TextView getVersionNameView() {
        return tvPersonalVersionName;
    }

    @Override
    public TextView getVersionNotificationView() {
        return tvPersonalVersionNameNotification;
    }

    /**
     * The only layout container the presenter can reach; the other rows are handled through
     * onClick alone.
     */
    @Override
    public LinearLayout getVersionLayout() {
        return linearVersionName;
    }

    @Override
    public ImageView getTopLogoView() {
        // Same instance the binder cast to ImageView from image_personal_top_logo.
        return imagePersonalTopLogo;
    }

    /**
     * Static and independent of any fragment state. It returns false only for KEYCODE_BACK and
     * true for every other key code, and the event argument does not affect the result.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        return keyCode != KeyEvent.KEYCODE_BACK;
    }
}
