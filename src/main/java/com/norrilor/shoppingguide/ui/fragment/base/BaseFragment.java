package com.norrilor.shoppingguide.ui.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the app's pages: builds the content view, sets the bound views up once, and loads a
 * page lazily the first time it is both shown and set up.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Static, so it is shared by every page: it holds the activity attached last.
     */
    protected static Activity activity;
    protected Context context;
    protected View rootView;

    protected boolean isVisible;
    protected boolean isPrepared;
    protected boolean isLoaded;
    protected boolean isStatStarted;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so a subclass's presenter exists when its views are built.
        createPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        createContentView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The subclass has bound its views in onCreateView by now.
        initView();
        // Set only after initView, so lazyLoad never runs before the views are set up.
        isPrepared = true;
        // Loads here when the page was shown before its views were ready.
        loadIfReady();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isVisible = true;
            onVisible();
            isStatStarted = true;
            // Loads here when the views were ready before the page was shown.
            loadIfReady();
        } else if (isVisible) {
            // The overrides still read the flags of the visible state.
            onInvisible();
            isVisible = false;
            isStatStarted = false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isPrepared = false;
        // A page whose view is rebuilt loads again the next time it is shown.
        isLoaded = false;
    }

    private void loadIfReady() {
        if (isVisible && isPrepared && !isLoaded) {
            // Set before lazyLoad, so a call back into loadIfReady from it does not load twice.
            isLoaded = true;
            lazyLoad();
        }
    }

    public void createPresenter() {
    }

    protected abstract void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initView();

    protected abstract void lazyLoad();

    protected void onVisible() {
    }

    protected void onInvisible() {
    }
}
