/*
 * Sets up a one-column swipe-refresh list whose adapter draws scoreboard beans and loading and end
 * footers. Refresh and scroll-to-end share the page counter and the isLoadingData and canLoadMore
 * flags. A swipe shows the refresh spinner, resets page to 1, calls getData and marks a load in
 * progress. Scrolling to the end calls doLoadDataAgain only while canLoadMore is set, adding a
 * loading footer and raising page after 100 ms. onSuccess and onFailure clear both flags and hide
 * the spinner. doInBackground returns null for every request code, so onSuccess returns at its
 * null check for any result it yields.
 */
package com.fendabex.livestreaming.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fendabex.livestreaming.R;
import com.fendabex.livestreaming.adapter.multitype.MultiTypeAdapter;
import com.fendabex.livestreaming.adapter.multitype.OnLoadMoreListener;
import com.fendabex.livestreaming.util.LogUtils;
import com.fendabex.livestreaming.util.ad.AdCommon;
import com.fendabex.livestreaming.util.entity.LoadingBean;
import com.fendabex.livestreaming.util.entity.LoadingEndBean;
import com.fendabex.livestreaming.util.entity.LoadingEndViewBinder;
import com.fendabex.livestreaming.util.entity.LoadingViewBinder;
import com.fendabex.livestreaming.util.entity.ScoreBoardNFL_NBA_NCAAF_ViewBinder_New;
import com.fendabex.livestreaming.util.entity.ScoreboardNFL_NBA_NCAAF_Bean_New;
import com.fendabex.livestreaming.widget.RecyclerViewNoBugGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class Standings_NFL_NBA_MLB_NHL_Fragment extends BaseAsyncLazyFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    private static final int SPAN_COUNT = 1;
    protected MultiTypeAdapter adapter;
    //保存当前会话状态是否可以加载更多数据
    protected boolean canLoadMore = false;
    // 是否正在加载数据
    protected boolean isLoadingData = false;
    protected RecyclerView recyclerView;
    protected SwipeRefreshLayout swipeRefreshLayout;


    /**
     * Rows for the adapter, which the span lookup also reads by position.
     */
    List<Object> items = new ArrayList<>();
    List<String> itemUrls = new ArrayList<>();
    private int page = 1;
    private int pagesize = 20;


    /**
     * The int type is stored as its decimal text under "type".
     */
    public static Fragment newInstance(int type) {
        Fragment mFragment = new Standings_NFL_NBA_MLB_NHL_Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", String.valueOf(type));
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    public Object doInBackground(int requestCode, String id) {
        return null;

    }

    /**
     * 執行加載更多後的動作
     */
    public void doLoadDataAgain() {
        // Skipped while loading. Otherwise the footer is added at once and the next page is
        // requested 100 ms later, when isLoadingData is set.
        if (isLoadingData) {
            return;
        }
        items.add(new LoadingBean());
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page++;
                getData();
                isLoadingData = true;

            }
        }, 100);
    }


    public void getData() {
    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_standings_multi;
    }

    @Override
    protected void initData() {
        // Unlike onRefresh, this neither sets isLoadingData nor shows the refresh spinner.
        getData();
    }


    @Override
    protected void initView() {
        recyclerView = findView(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        swipeRefreshLayout = findView(R.id.refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);

        adapter = new MultiTypeAdapter();
        adapter.register(ScoreboardNFL_NBA_NCAAF_Bean_New.class, new ScoreBoardNFL_NBA_NCAAF_ViewBinder_New(""));
        adapter.register(LoadingBean.class, new LoadingViewBinder());
        adapter.register(LoadingEndBean.class, new LoadingEndViewBinder());

        final GridLayoutManager layoutManager = new RecyclerViewNoBugGridLayoutManager(getActivity(), SPAN_COUNT);
        // Every branch returns SPAN_COUNT, so each row takes the full width. The catch covers a
        // stale position.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                try {
                    Object o = items.get(position);
                    if (o instanceof LoadingBean) {
                        return SPAN_COUNT;
                    } else if (o instanceof LoadingEndBean) {
                        return SPAN_COUNT;
                    } else {
                        return SPAN_COUNT;
                    }
                } catch (Exception e) {
                    return SPAN_COUNT;
                }
            }
        });

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // canLoadMore is cleared before loading so further scroll callbacks cannot add a
                // second footer.
                if (canLoadMore) {
                    canLoadMore = false;
                    doLoadDataAgain();
                }
            }
        });

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

        }
    }

    @Override
    public void onFailure(int requestCode, int statusCode, Object obj) {

        // Only the flags and the spinner are reset here. No views are shown or hidden, and items
        // is untouched.
        try {
            isLoadingData = false;
            canLoadMore = false;
            onHideLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onHideLoading() {
        // View.post runs setRefreshing on the UI thread.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }


    @Override
    public void onRefresh() {
        // Ignored while a load runs. An interstitial ad may load when getRandomAd(true) returns
        // true, and an ad exception is printed, not rethrown.
        if (isLoadingData) {
            return;
        }
        onShowLoading();
        page = 1;
        getData();
        isLoadingData = true;

        LogUtils.t("onRefresh----8888888--Standings--NFL-NBA-MLB-NHL-01");

        try {
            if (AdCommon.getRandomAd(true)) {
                LogUtils.t("onRefresh----8888888--Standings--NFL-NBA-MLB-NHL-01--ad");
                AdCommon.loadInterstitialAd(this.getActivity(), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void onShowLoading() {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
    }


    public void onShowNoMore() {
        // Replaces a trailing LoadingBean with a LoadingEndBean only when more than one row
        // exists.
        if (items.size() > 1) {
            if (items.get(items.size() - 1) instanceof LoadingBean) {
                items.remove(items.size() - 1);
                items.add(new LoadingEndBean());
                adapter.notifyDataSetChanged();
            }
        }
        canLoadMore = false;
    }


    @Override
    public void onSuccess(int requestCode, Object obj) {


        // Flags are cleared before the null check, so a null result still ends the loading state.
        try {
            isLoadingData = false;
            canLoadMore = false;
            onHideLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (obj == null) {
            return;
        }


        // Only request code 3 has a branch. Any other code leaves the switch with no effect.
        switch (requestCode) {
            case 3:
                String str = (String) obj;
                break;
        }

    }


}
