package com.fendabex.livestreaming.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.fendabex.livestreaming.R;
import com.fendabex.livestreaming.util.entity.Scoreboard_Bean;
import com.fendabex.livestreaming.util.network.http.HttpException;
import com.fendabex.livestreaming.util.network.SealHttpAction;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 积分榜：按年份和周次选择并加载网页
 */
@SuppressLint("ValidFragment")
public class Scoreboard_Fragment extends BaseAsyncLazyFragment implements View.OnClickListener {

    private LinearLayout ll_web;

    private Spinner spinner_year;
    private Spinner spinner_weeks;

    private ProgressBar mProgressBar;

    private WebView wv_content;

    /**
     * Set only inside this chain: selectYear by setupView or the year listener, selectWeek by
     * setWeeksSpinner or the week listener, selectUrl to the last URL loaded.
     */
    private String selectUrl;
    private String selectYear;
    private String selectWeek;

    private RelativeLayout rl_progress;

    private View layout_nodate;

    /**
     * One bean per parsed JSON entry; several entries may share a year, and their weeks are merged
     * in setWeeksSpinner.
     */
    List<Scoreboard_Bean> items = new ArrayList<Scoreboard_Bean>();

    List<String> years = new ArrayList<String>();
    List<String> weeks = new ArrayList<String>();
    private String type;


    public static Fragment newInstance(String type) {
        Fragment fragment = new Scoreboard_Fragment();
        Bundle bundle = new Bundle();
        // String.valueOf turns a null type into the text "null", so the argument is never a null
        // string.
        bundle.putString("type", String.valueOf(type));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Object doInBackground(int what, String msg) {
        try {
            switch (what) {
                case SealHttpAction.REQUEST_CODE_WEEKDATA:
                    return action.getWeekData(type);
                default:
                    break;
            }
        } catch (HttpException e) {
            e.printStackTrace();
            // Unlike a plain return of null, the exception is rethrown after logging, so the
            // caller sees the failure.
            throw e;
        }
        return null;
    }

    public void getData() {
        request(SealHttpAction.REQUEST_CODE_WEEKDATA);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scoreboard_multi2_new;
    }

    @Override
    protected void initData() {
        getData();
    }

    @Override
    protected void initView() {
        Bundle args = getArguments();
        if (args != null) {
            type = args.getString("type");
        }
        ll_web = findView(R.id.ll_web);
        mProgressBar = findView(R.id.mProgressBar);
        wv_content = findView(R.id.wv_content);
        initWebView();
        rl_progress = findView(R.id.rl_progress);
        layout_nodate = findView(R.id.layout_nodate);
        spinner_year = findView(R.id.spinner_year);
        spinner_weeks = findView(R.id.spinner_weeks);
        // The spinners and page stay hidden until the REQUEST_CODE_WEEKDATA response arrives and
        // onSuccess calls showUI, or onFailure calls showNoData.
        showLoading();
    }

    public void initWebView() {
        //获得当前WebView的setting属性的值,基本上是为了得到这个类的对象
        WebSettings webSettings = wv_content.getSettings();
        //禁止js自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        // 将webview集成wide view port
        webSettings.setUseWideViewPort(true);
        // 加载的页面能够得到大小，即扫描屏幕的宽度
        webSettings.setLoadWithOverviewMode(true);
        //不显示webview缩放按钮
        webSettings.setDisplayZoomControls(false);
        // 支持javascript
        webSettings.setJavaScriptEnabled(true);
        // 设置出现缩放工具
        webSettings.setBuiltInZoomControls(true);
        //支持缩放
        webSettings.setSupportZoom(true);
        //调整放大尺寸
        webSettings.setTextZoom(100);
        // setSafeBrowsingEnabled exists only from API 26, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webSettings.setSafeBrowsingEnabled(false);  // disable safebrowsing
        }
        // 禁用文件访问
        webSettings.setAllowFileAccess(false);
        // No cache is used, so each load of a week page is fetched from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 允许加载网络图片
        webSettings.setBlockNetworkImage(false);
        // 使用localStorage则必须打开
        webSettings.setDomStorageEnabled(true);
        // setMixedContentMode exists only from API 21, hence the guard. A secure page loads no
        // plain-HTTP content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // Renders the WebView on a hardware layer, passing no Paint.
        wv_content.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        //排版适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        wv_content.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            //过时方法需要做兼容处理
            @Override
            @TargetApi(21)
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                // Returning false leaves the URL to the WebView's default handling; only http and
                // https links are loaded here and marked handled with true.
                if (url == null) {
                    return false;
                }
                try {
                    // 只在当前WebView中加载http/https链接
                    if (url.startsWith("http:") || url.startsWith("https:")) {
                        view.loadUrl(url);
                        return true;
                    }
                } catch (Exception e) {
                    return false;
                }
                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 这个方法在 API 24 上被废弃了,为了兼容老版本,同时实现上面一个方法
                // 以下逻辑跟上面一模一样
                if (url == null) {
                    return false;
                }
                try {
                    if (url.startsWith("http:") || url.startsWith("https:")) {
                        view.loadUrl(url);
                        return true;
                    }
                } catch (Exception e) {
                    return false;
                }
                return false;
            }
        });
        //客户端
        wv_content.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                //加载动画
                if (newProgress >= 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    if (View.GONE == mProgressBar.getVisibility()) {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                    mProgressBar.setProgress(newProgress);
                }
            }

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onFailure(int what, int httpCode, Object msg) {
        try {
            // Hides the spinners as well, since there is no year or week to choose from.
            showNoData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(int what, Object msg) {
        try {
            // Runs before parsing, so the spinners and web area show even if the body then yields
            // no years; setupView switches to no-data in that case.
            showUI();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (msg != null)
            switch (what) {
                case SealHttpAction.REQUEST_CODE_WEEKDATA:
                    String str = (String) msg;
                    try {
                        // The three lists are cleared only after the body parses as a JSON array,
                        // so an unparsable body leaves them as they were, and setupView then
                        // rebuilds the spinners from them.
                        JSONArray arr = new JSONArray(str);
                        items.clear();
                        years.clear();
                        weeks.clear();
                        for (int i = 0; i < arr.length(); i++) {
                            try {
                                JSONObject json = arr.getJSONObject(i);
                                Scoreboard_Bean bean = new Scoreboard_Bean();
                                String year = json.getString("year");
                                String url = json.getString("url");
                                bean.setUrl(url);
                                bean.setYear(year);
                                // The year is recorded before its weeks are parsed; if an entry's
                                // weeks fail, its year still appears while its bean is not added,
                                // and choosing it leads to an empty weeks list.
                                if (!years.contains(year)) {
                                    years.add(year);
                                }
                                List<Scoreboard_Bean.Weeks> list = new ArrayList<Scoreboard_Bean.Weeks>();
                                JSONArray jsonArray = json.getJSONArray("weeks");
                                for (int j = 0; j < jsonArray.length(); j++) {
                                    JSONObject object = jsonArray.getJSONObject(j);
                                    String name = object.getString("name");
                                    String weekUrl = object.getString("url");
                                    Scoreboard_Bean.Weeks week = new Scoreboard_Bean.Weeks();
                                    week.setName(name);
                                    week.setUrl(weekUrl);
                                    list.add(week);
                                }
                                bean.setWeeks(list);
                                items.add(bean);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Called even when parsing fails, so the spinners always reflect the current
                    // lists.
                    setupView();
                    break;
                default:
                    break;
            }
    }

    public void setWebViewShow() {
        // Every bean with the selected year is searched; if several weeks match the name, loadUrl
        // runs once for each and the last match stays loaded.
        for (Scoreboard_Bean bean : items) {
            if (selectYear.equals(bean.getYear())) {
                List<Scoreboard_Bean.Weeks> list = bean.getWeeks();
                for (Scoreboard_Bean.Weeks week : list) {
                    if (selectWeek.equals(week.getName())) {
                        selectUrl = week.getUrl();
                        wv_content.loadUrl(selectUrl);
                    }
                }
            }
        }
    }

    public void setWeeksSpinner() {
        weeks.clear();
        // Week names are gathered from every bean with the selected year and kept once each in
        // first-seen order. Example: two "2023" entries with weeks [W1, W2] and [W2, W3] give W1,
        // W2, W3.
        for (Scoreboard_Bean bean : items) {
            if (selectYear.equals(bean.getYear())) {
                List<Scoreboard_Bean.Weeks> list = bean.getWeeks();
                for (Scoreboard_Bean.Weeks week : list) {
                    if (!weeks.contains(week.getName())) {
                        weeks.add(week.getName());
                    }
                }
            }
        }
        // The listener indexes this array rather than weeks, so the position always maps to the
        // list the adapter was built from.
        final String[] weekarray = weeks.toArray(new String[weeks.size()]);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_list_item_1, weekarray);
        spinner_weeks.setAdapter(arrayAdapter);
        spinner_weeks.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                selectWeek = weekarray[arg2];
                setWebViewShow();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        //如果周数据为空
        if (weeks.size() == 0) {
            // Keeps the spinners visible so another year can still be chosen.
            showNoDataWhenWeeksEmpty();
        } else {
            if (weeks.size() > 0) {
                selectWeek = weeks.get(0);
                setWebViewShow();
            }
        }
    }

    public void setupView() {
        // As with the weeks, the listener indexes this snapshot of years taken when the adapter is
        // built.
        final String[] yeararray = years.toArray(new String[years.size()]);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_list_item_1, yeararray);
        spinner_year.setAdapter(arrayAdapter);
        spinner_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                selectYear = yeararray[arg2];
                // showUI comes first so a year chosen after a no-weeks year brings the web area
                // back before its weeks are loaded.
                showUI();
                setWeeksSpinner();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        //如果年份数据为空
        if (years.size() == 0) {
            // No years means nothing to select, so the spinners are hidden too and setWeeksSpinner
            // is not reached.
            showNoData();
        } else {
            if (years.size() > 0) {
                // The first year is chosen in code as well, so its weeks and first week page load
                // without waiting for a selection event.
                selectYear = years.get(0);
                setWeeksSpinner();
            }
        }
    }

    public void showLoading() {
        rl_progress.setVisibility(View.VISIBLE);
        layout_nodate.setVisibility(View.GONE);
        ll_web.setVisibility(View.GONE);
        spinner_year.setVisibility(View.GONE);
        spinner_weeks.setVisibility(View.GONE);
    }

    public void showNoData() {
        rl_progress.setVisibility(View.GONE);
        layout_nodate.setVisibility(View.VISIBLE);
        spinner_year.setVisibility(View.GONE);
        spinner_weeks.setVisibility(View.GONE);
        ll_web.setVisibility(View.GONE);
    }

    /**
     * Differs from showNoData only in keeping both spinners visible.
     */
    public void showNoDataWhenWeeksEmpty() {
        rl_progress.setVisibility(View.GONE);
        layout_nodate.setVisibility(View.VISIBLE);
        spinner_year.setVisibility(View.VISIBLE);
        spinner_weeks.setVisibility(View.VISIBLE);
        ll_web.setVisibility(View.GONE);
    }

    public void showUI() {
        rl_progress.setVisibility(View.GONE);
        layout_nodate.setVisibility(View.GONE);
        ll_web.setVisibility(View.VISIBLE);
        spinner_year.setVisibility(View.VISIBLE);
        spinner_weeks.setVisibility(View.VISIBLE);
    }

}
