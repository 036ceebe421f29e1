/*
 * Builds the Today page from separate requests made through TodayListPresenter's api: the title,
 * the category list, search and the floating ad. The title, category and ad answers first check
 * gone(), because the fragment's views may have been unbound meanwhile. titles is shared state:
 * showPages rebuilds it for the pager and tabs, and initDeployGrid hands the same list to the
 * grid. handleJump, called before a reload, stores the current tab in jumpTo. The next showPages
 * applies it once and resets it.
 */
package com.norrilor.shoppingguide.presenter.fpresenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;

import com.dataoke.shoppingguide.app744792.R;
import com.norrilor.shoppingguide.adapter.BaseFragmentAdapter;
import com.norrilor.shoppingguide.model.TodayCategoryBean;
import com.norrilor.shoppingguide.model.TodayTitleBean;
import com.norrilor.shoppingguide.model.db.Ad_Popularize_Data;
import com.norrilor.shoppingguide.model.response.ResponseEveryRushIntentData;
import com.norrilor.shoppingguide.model.response.ResponseData;
import com.norrilor.shoppingguide.net.RequestUtils;
import com.norrilor.shoppingguide.ui.activity.XbtjActivity;
import com.norrilor.shoppingguide.ui.fragment.IndexTodayCategoryFragment;
import com.norrilor.shoppingguide.ui.fragment.IndexTodayNewsArrivalFragment;
import com.norrilor.shoppingguide.ui.fragment.base.BaseFragment;
import com.norrilor.shoppingguide.ui.fragment.index.IndexTodayNewsFragment;
import com.norrilor.shoppingguide.ui.fragment.view.FragmentIndexView;
import com.norrilor.shoppingguide.ui.widget.HackyViewPager;
import com.norrilor.shoppingguide.ui.widget.tablayout.TabIndicator;
import com.norrilor.shoppingguide.util.intent.UrlOpener;
import com.norrilor.shoppingguide.util.log.LogUtil;
import com.norrilor.shoppingguide.util.picload.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import static com.norrilor.shoppingguide.net.RequestUtils.params;
import static com.norrilor.shoppingguide.presenter.fpresenter.TodayListPresenter.api;

/**
 * The Today page: its title (logo, hot-search word), its tabs (the new arrivals, then a page per
 * category of the goods server), the category popup grid, search, the float buttons and the
 * floating ad.
 */
public class IndexPresenter {
    /**
     * Request code handed to UrlOpener along with the search page's URL.
     */
    private static final int CODE_SEARCH = 10001;
    private static final Action1<Throwable> LOG_ERROR = new Action1<Throwable>() {
        @Override
        public void call(Throwable e) {
            LogUtil.log("today--->" + e);
        }
    };

    private FragmentIndexView view;
    /**
     * Tab titles in pager order, with index 0 always the new arrivals. showPages refills this list
     * in place.
     */
    private final List<String> titles = new ArrayList<>();
    /**
     * Stays empty until the title answer arrives, so a search made before then sends an empty
     * keyword.
     */
    private String hotWord = "";
    /**
     * -1 means no jump is pending. handleJump sets a tab index, and showPages applies it and
     * resets it.
     */
    private int jumpTo = -1;

    public IndexPresenter(FragmentIndexView view) {
        this.view = view;
    }

    // an answer may come after the page's view is gone: its bound views are null then (ButterKnife.unbind)
    private boolean gone() {
        // The error layout serves as the probe for the page's bound views.
        return view.getLinearErrorReload() == null;
    }

    public void initTitle() {
        api().getTodayTitle(params("today/title", view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseData<TodayTitleBean>>() {
                    @Override
                    public void call(ResponseData<TodayTitleBean> response) {
                        // A null body keeps the previous title. The hot word is stored for
                        // toSearch.
                        if (response.getData() != null && !gone()) {
                            hotWord = response.getData().getHot_word();
                            view.getTvTitleTodayHotSearchDesc().setText(hotWord);
                            ImageLoader.loadImage(view.getHostActivity(), response.getData().getLogo(),
                                    view.getImageTitleTodayLogo());
                        }
                    }
                }, LOG_ERROR);
    }

    /**
     * Loads the categories and puts the tabs in the pager: the new arrivals, then one page per
     * category. A failed load shows the error view, whose button loads the page again.
     */
    public void loadData() {
        // Set on every load. The button calls a static reload on the news fragment rather than
        // calling back into this presenter.
        view.getLinearErrorReload().findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IndexTodayNewsFragment.loadAllData();
            }
        });
        api().getTodayCategories(params("today/category", view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseData<List<TodayCategoryBean>>>() {
                    @Override
                    public void call(ResponseData<List<TodayCategoryBean>> response) {
                        if (gone()) {
                            return;
                        }
                        // A null body counts as failure, and pages from an earlier load, if any,
                        // stay behind the error view.
                        if (response.getData() == null) {
                            view.getLinearErrorReload().setVisibility(View.VISIBLE);
                        } else {
                            showPages(response.getData());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        LOG_ERROR.call(e);
                        if (!gone()) {
                            view.getLinearErrorReload().setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    private void showPages(List<TodayCategoryBean> categories) {
        Activity activity = view.getHostActivity();
        // Cleared in place rather than replaced, so the grid adapter from initDeployGrid still
        // holds this same list.
        titles.clear();
        titles.add(activity.getString(R.string.tab_today));
        List<BaseFragment> pages = new ArrayList<>();
        // titles and pages line up index by index: the new arrivals take index 0, and each
        // category takes its name and cid at the next index.
        pages.add(IndexTodayNewsArrivalFragment.newInstance(titles.get(0), view.getFragment()));
        for (TodayCategoryBean category : categories) {
            titles.add(category.getName());
            pages.add(IndexTodayCategoryFragment.newInstance(category.getName(), category.getCid()));
        }
        List<TabIndicator> tabs = new ArrayList<>();
        for (String title : titles) {
            TabIndicator tab = new TabIndicator();
            tab.setTitle(title);
            tabs.add(tab);
        }

        // The pages of an earlier load go, so that the pager shows the new ones.
        HackyViewPager pager = view.getViewPager();
        FragmentManager fm = view.getFragment().getChildFragmentManager();
        // The adapter is detached first, and the old fragments are removed synchronously by
        // commitNowAllowingStateLoss. This leaves the manager empty before the new adapter creates
        // its fragments, and it works even after state is saved.
        pager.setAdapter(null);
        // A manager that has never held a fragment can return null here.
        if (fm.getFragments() != null) {
            FragmentTransaction transaction = fm.beginTransaction();
            for (Fragment old : fm.getFragments()) {
                if (old != null) {
                    transaction.remove(old);
                }
            }
            transaction.commitNowAllowingStateLoss();
        }
        BaseFragmentAdapter adapter = new BaseFragmentAdapter(fm, activity);
        adapter.setFragments(titles, pages);
        pager.setAdapter(adapter);
        view.getCustomTabLayout().setViewPager(pager, tabs);
        view.getLinearErrorReload().setVisibility(View.GONE);
        // An out-of-range index is ignored. For example, a saved tab 5 after a load with only 4
        // pages jumps nowhere.
        if (jumpTo >= 0 && jumpTo < pages.size()) {
            pager.setCurrentItem(jumpTo, false);
        }
        // Reset even when unused, so a later load without handleJump does not jump.
        jumpTo = -1;
    }

    /**
     * After the reload that is under way, the pager returns to the tab shown now.
     */
    public void handleJump() {
        // Only affects the reload if it runs before that reload's answer arrives. Otherwise the
        // saved index waits for the next load.
        jumpTo = view.getViewPager().getCurrentItem();
    }

    /**
     * The popup grid: the tab names, in the pager's order.
     */
    public void initDeployGrid() {
        // Hands the titles list itself to the grid, so the grid uses whatever showPages last put
        // there.
        view.getGridView().setAdapter(new ArrayAdapter<>(view.getHostActivity(),
                android.R.layout.simple_list_item_1, titles));
    }

    /**
     * Opens the goods server's search page for the hot-search word.
     */
    public void toSearch() {
        Map<String, String> param = params("today/search", view.getHostActivity());
        // The keyword is the hot word from the title answer.
        param.put("kw", RequestUtils.encodeParam(hotWord));
        api().getTodaySearch(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseEveryRushIntentData>() {
                    @Override
                    public void call(ResponseEveryRushIntentData response) {
                        // Only a null body stops the opening, and the status is not read.
                        if (response.getData() != null) {
                            UrlOpener.open(view.getHostActivity(), response.getData().getUrl(), CODE_SEARCH);
                        }
                    }
                }, LOG_ERROR);
    }

    public void initFloatView() {
        // Hides the news fragment's float button, which is reached through a static getter.
        IndexTodayNewsFragment.getRelativeFloatBtn().setVisibility(View.GONE);
    }

    /**
     * The floating ad: the server's image in the drag view, a tap opening the editor's picks; no ad,
     * no float view.
     */
    public void initIndexAd() {
        // The tap handler is ready at once. The ad answer only decides whether the drag view shows
        // and which image it holds.
        view.getImageFloatIndexAd().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = view.getHostActivity();
                activity.startActivity(new Intent(activity, XbtjActivity.class));
            }
        });
        api().getTodayAd(params("today/ad", view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseData<Ad_Popularize_Data>>() {
                    @Override
                    public void call(ResponseData<Ad_Popularize_Data> response) {
                        if (gone()) {
                            return;
                        }
                        Ad_Popularize_Data ad = response.getData();
                        // A null ad or a null or empty image URL counts as no ad and hides the
                        // whole drag view.
                        boolean shown = ad != null && !TextUtils.isEmpty(ad.getImg_url());
                        view.getDragFloatView().setVisibility(shown ? View.VISIBLE : View.GONE);
                        if (shown) {
                            ImageLoader.loadImage(view.getHostActivity(), ad.getImg_url(), view.getImageFloatIndexAd());
                        }
                    }
                }, LOG_ERROR);
    }
}
