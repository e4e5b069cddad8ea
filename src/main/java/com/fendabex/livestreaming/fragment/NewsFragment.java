/*
 * Shows a paged news list: the first request fills it, scrolling to the end appends more pages,
 * and swipe-to-refresh starts over. The code passed to request is the same what that
 * doInBackground and onSuccess switch on. Paging runs on the start cursor, which each response
 * replaces with its lastId. The flags isLoadingData, canLoadMore and isOver, all set in onSuccess
 * and onFailure, decide whether a new load may begin. A LoadingBean at the end of items is the
 * "loading" footer row. When a response brings no news, onShowNoMore turns that footer into a
 * LoadingEndBean.
 */
package com.fendabex.livestreaming.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fendabex.livestreaming.R;
import com.fendabex.livestreaming.adapter.multitype.MultiTypeAdapter;
import com.fendabex.livestreaming.adapter.multitype.OnLoadMoreListener;
import com.fendabex.livestreaming.util.entity.LoadingBean;
import com.fendabex.livestreaming.util.entity.LoadingEndBean;
import com.fendabex.livestreaming.util.entity.LoadingEndViewBinder;
import com.fendabex.livestreaming.util.entity.LoadingViewBinder;
import com.fendabex.livestreaming.util.entity.NewsBean;
import com.fendabex.livestreaming.util.entity.NewsBeanViewBinder;
import com.fendabex.livestreaming.util.network.http.HttpException;
import com.fendabex.livestreaming.widget.RecyclerViewNoBugGridLayoutManager;
import com.fendabex.livestreaming.util.network.SealHttpAction;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 新闻资讯
 */
@SuppressLint("ValidFragment")
public class NewsFragment extends BaseAsyncLazyFragment implements SwipeRefreshLayout.OnRefreshListener {

    protected SwipeRefreshLayout swipeRefreshLayout;

    private RelativeLayout rl_progress;

    protected RecyclerView recyclerView;

    protected MultiTypeAdapter adapter;

    private static final int SPAN_COUNT = 1;

    /**
     * Set true only after a page of news is added, and set false as soon as a load-more starts, so
     * repeated scroll callbacks start at most one load per page.
     */
    protected boolean canLoadMore = false;

    /**
     * Guards doLoadDataAgain and onRefresh against starting a second request while one is in
     * flight; onSuccess and onFailure clear it.
     */
    protected boolean isLoadingData = false;

    List<Object> items = new ArrayList<Object>();
    List<String> itemUrls = new ArrayList<String>();
    int beforeItemsLength = 0;

    private int page = 0;

    /**
     * Paging cursor sent with each request; 0 means "first page", which makes onSuccess clear the
     * list before adding.
     */
    private int start = 0;

    private int pagesize = 20;

    private String type = "";

    /**
     * Copied from the response's isOver field; while true the scroll listener starts no more
     * loads, and only onRefresh resets it.
     */
    boolean isOver = false;

    Random random;

    /**
     * The type string travels in the arguments Bundle and initView reads it back.
     */
    public static Fragment newInstance(String type) {
        Fragment fragment = new NewsFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * REQUEST_CODE_news must match the case in onSuccess. On HttpException this returns null,
     * which onSuccess skips.
     */
    @Override
    public Object doInBackground(int what, String msg) {
        try {
            switch (what) {
                case SealHttpAction.REQUEST_CODE_news:
                    return action.getNewsList(type, start);
                default:
                    break;
            }
        } catch (HttpException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void doLoadDataAgain() {
        // Appends the footer row right away, then requests after 100 ms; the request reuses the
        // current start, so the next page follows the last one received.
        if (!isLoadingData) {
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
    }

    public void getData() {
        request(SealHttpAction.REQUEST_CODE_news);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news_multi;
    }

    @Override
    protected void initData() {
        // The full-screen progress view is used only for this first load; later loads show the
        // swipe indicator or the footer row instead.
        showLoading();
        page = 0;
        start = 0;
        getData();
    }

    @Override
    protected void initView() {
        Bundle args = getArguments();
        if (args != null) {
            type = args.getString("type");
        }
        rl_progress = findView(R.id.rl_progress);
        recyclerView = findView(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        swipeRefreshLayout = findView(R.id.refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
        adapter = new MultiTypeAdapter();
        adapter.register(NewsBean.class, new NewsBeanViewBinder());
        adapter.register(LoadingBean.class, new LoadingViewBinder());
        adapter.register(LoadingEndBean.class, new LoadingEndViewBinder());
        GridLayoutManager gridLayoutManager = new RecyclerViewNoBugGridLayoutManager(getActivity(), SPAN_COUNT);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // SPAN_COUNT is 1, so every row, news or footer, already spans the whole width.
                Object item = items.get(position);

                if (item instanceof LoadingBean) {
                    return SPAN_COUNT;
                } else if (item instanceof LoadingEndBean) {
                    return SPAN_COUNT;
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // canLoadMore is cleared before loading so further scroll events during the 100 ms
                // delay don't queue a second load.
                if (canLoadMore && !isOver) {
                    canLoadMore = false;
                    doLoadDataAgain();
                }
            }
        });
    }

    @Override
    public void onFailure(int what, int httpCode, Object msg) {
        try {
            isLoadingData = false;
            canLoadMore = false;
            onHideLoading();
            showUI();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onHideLoading() {
        // Posting to the view runs setRefreshing on its message queue, after any pending layout.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onRefresh() {
        if (!isLoadingData) {
            onShowLoading();
            // Resetting start to 0 makes onSuccess clear items and itemUrls; isOver is reset so
            // scrolling can page again.
            page = 0;
            start = 0;
            isOver = false;
            getData();
            isLoadingData = true;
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
        // The footer is swapped only when the list holds more than one row; a list holding only
        // the footer keeps it.
        if (items.size() > 1)
            if (items.get(items.size() - 1) instanceof LoadingBean) {
                items.remove(items.size() - 1);
                items.add(new LoadingEndBean());
                adapter.notifyDataSetChanged();
            }
        canLoadMore = false;
    }

    @Override
    public void onSuccess(int what, Object msg) {
        try {
            // Runs for every response, even a null one, so the list becomes visible and the flags
            // are reset before parsing.
            isLoadingData = false;
            canLoadMore = false;
            onHideLoading();
            showUI();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (msg != null)
            switch (what) {
                case SealHttpAction.REQUEST_CODE_news:
                    String str = (String) msg;
                    try {
                        JSONObject json = new JSONObject(str);
                        // start is still the value sent with this request, so 0 means this
                        // response replaces the list rather than extending it.
                        if (start == 0) {
                            items.clear();
                            itemUrls.clear();
                            adapter.notifyDataSetChanged();
                        }
                        JSONArray jsonArray = json.getJSONArray("news");
                        // Example: a first response with 20 news, lastId 120 and isOver false
                        // leaves 20 rows, sets start to 120 and sets canLoadMore to true.
                        // Scrolling to the end then adds a footer (21 rows) and requests with
                        // start 120.
                        start = json.getInt("lastId");
                        isOver = json.getBoolean("isOver");
                        if (jsonArray.length() == 0) {
                            onShowNoMore();
                        } else {
                            // Drops the footer added by doLoadDataAgain before the new rows are
                            // appended, so it isn't left in the middle of the list.
                            if (items.size() > 1) {
                                if (items.get(items.size() - 1) instanceof LoadingBean) {
                                    items.remove(items.size() - 1);
                                }
                            }
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each entry is parsed in its own try, so an entry missing a field
                                // is skipped and the rest are still added.
                                try {
                                    JSONObject news = jsonArray.getJSONObject(i);
                                    int id = news.getInt("id");
                                    String cate = news.getString("cate");
                                    String title = news.getString("title");
                                    String cover = news.getString("cover");
                                    String url = news.getString("url");
                                    String pubdate = news.getString("pubDate");
                                    NewsBean item = new NewsBean();
                                    item.setTitle(title);
                                    item.setId(id);
                                    item.setCate(cate);
                                    item.setUrl(url);
                                    item.setCover(cover);
                                    item.setPubdate(pubdate);
                                    items.add(item);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            adapter.setItems(items);
                            adapter.notifyDataSetChanged();
                            canLoadMore = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
    }

    public void showLoading() {
        rl_progress.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }

    public void showUI() {
        rl_progress.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
    }
}
