/*
 * Fetches the rush rounds and turns each round whose kind has a list page into a tab and a pager
 * page. loadData shows the loading view and hides the tab strip until the rounds are in. A failed
 * or unusable answer only hides the loading view, so the tabs stay hidden and no error is shown.
 * showRounds refills the static IndexDdqFragment.tabItems, which the tab layout is given alongside
 * the pager, so both are built from the same filtered rounds.
 */
package com.norrilor.shoppingguide.presenter.fpresenter;

import android.view.View;

import com.norrilor.shoppingguide.adapter.BaseFragmentAdapter;
import com.norrilor.shoppingguide.model.response.ResponseData;
import com.norrilor.shoppingguide.net.RequestUtils;
import com.norrilor.shoppingguide.net.RetrofitClient;
import com.norrilor.shoppingguide.presenter.fpresenter.contract.IndexPresenter;
import com.norrilor.shoppingguide.ui.fragment.DdqGoodsListFragment;
import com.norrilor.shoppingguide.ui.fragment.IndexDdqListFragment;
import com.norrilor.shoppingguide.ui.fragment.RushBuyGoodsListFragment;
import com.norrilor.shoppingguide.ui.fragment.base.BaseFragment;
import com.norrilor.shoppingguide.ui.fragment.contract.IndexFragmentView;
import com.norrilor.shoppingguide.ui.fragment.index.IndexDdqFragment;
import com.norrilor.shoppingguide.ui.widget.tablayout.TabIndicator;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Loads the rush rounds (route ddq/rounds) into IndexDdqFragment.tabItems and shows a tab and a
 * list page per round in the rush-hour page's pager.
 */
public class RushHourPresenter implements IndexPresenter {
    private IndexFragmentView view;

    public RushHourPresenter(IndexFragmentView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
        view.getLoadingLayout().setVisibility(View.VISIBLE);
        // The tab strip stays hidden until showRounds has filled the pager.
        view.getTabBackground().setVisibility(View.GONE);
        RetrofitClient.createApi("http://api.goods-service.example/")
                .getRushHour(RequestUtils.params("ddq/rounds", view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseData<List<TabIndicator>>>() {
                    @Override
                    public void call(ResponseData<List<TabIndicator>> response) {
                        // the page's view may be gone by now
                        if (view.getViewPager() == null) {
                            return;
                        }
                        view.getLoadingLayout().setVisibility(View.GONE);
                        // Only status 0 with data counts as success; any other answer leaves the
                        // tab strip hidden.
                        if (response != null && response.getStatus() == 0 && response.getData() != null) {
                            showRounds(response.getData());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        e.printStackTrace();
                        // The loading view is touched only while the pager still exists, the same
                        // check the success path makes.
                        if (view.getViewPager() != null) {
                            view.getLoadingLayout().setVisibility(View.GONE);
                        }
                    }
                });
    }

    private void showRounds(List<TabIndicator> rounds) {
        // tabItems is cleared and then refilled only with rounds that got a page, so tab i, title
        // i and page i always describe the same round. A skipped round shifts the ones after it
        // left.
        IndexDdqFragment.tabItems.clear();
        List<String> titles = new ArrayList<>();
        List<BaseFragment> pages = new ArrayList<>();
        for (TabIndicator round : rounds) {
            BaseFragment page = pageOf(round);
            if (page != null) {
                IndexDdqFragment.tabItems.add(round);
                titles.add(round.getName());
                pages.add(page);
            }
        }
        // The pages go into the fragment's child fragment manager, so they belong to this page
        // rather than to the activity.
        BaseFragmentAdapter adapter = new BaseFragmentAdapter(
                view.getFragment().getChildFragmentManager(), view.getHostActivity());
        adapter.setFragments(titles, pages);
        view.getViewPager().setAdapter(adapter);
        // The tab layout is given the same tabItems list that was just filled, so its tabs match
        // the pager's pages one for one.
        IndexDdqFragment.getTabLayout().setViewPager(view.getViewPager(), IndexDdqFragment.tabItems);
        view.getTabBackground().setVisibility(View.VISIBLE);
    }

    /**
     * The list page of a round's kind; a kind without a page gives no tab. A "goods" round's id is
     * the type of goods it lists.
     */
    private BaseFragment pageOf(TabIndicator round) {
        // String.valueOf turns a null kind into "null", which falls to the default case instead of
        // throwing.
        switch (String.valueOf(round.getKind())) {
            case "rush_buy":
                return RushBuyGoodsListFragment.newInstance(round);
            case "rushing":
                return IndexDdqListFragment.newInstance(round);
            case "goods":
                // A goods round's id has to parse as an int; an id of "3", for example, lists
                // goods of type 3.
                return DdqGoodsListFragment.newInstance(Integer.parseInt(round.getId()));
            default:
                return null;
        }
    }
}
