/*
 * Shows the picks screen. The back text finishes the activity, the list gets a two-column spaced
 * grid, and a presenter built on that list starts loading at once. `onDestroy` releases the
 * presenter.
 */
package com.norrilor.shoppingguide.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dataoke.shoppingguide.app744792.R;
import com.norrilor.shoppingguide.presenter.apresenter.XbtjPresenter;
import com.norrilor.shoppingguide.util.SpaceItemDecoration;

/**
 * The editor's picks screen: a title with a back button over the picks list that XbtjPresenter
 * fills. The Today page's floating ad opens it.
 */
public class XbtjActivity extends Activity {
    private XbtjPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xbtj);
        findViewById(R.id.tv_xbtj_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_xbtj);
        // Two columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.addItemDecoration(new SpaceItemDecoration(10001, 8));
        presenter = new XbtjPresenter(this, recyclerView);
        presenter.loadToday();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before `super.onDestroy` finishes the activity's teardown.
        presenter.destroy();
        super.onDestroy();
    }
}
