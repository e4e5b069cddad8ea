/*
 * Shows a modal tip dialog with a message, two buttons, two lists of link entries and a banner
 * slot above and below the content. The constructor picks a width margin from the screen width and
 * fills the top and bottom link lists from saved preference strings. onCreate binds the views,
 * wires each button to dismiss and then notify the Call callback, attaches list adapters, and
 * fills the banner slots with either an image banner drawn from the stored "adReturn" JSON or a
 * Google Mobile Ads banner. show() then narrows the window by the same margin that the banner
 * width calculation subtracts. The banner methods need the containers bound in onCreate, and the
 * top one must run first so the bottom can avoid repeating its pick.
 */
package com.fendabex.livestreaming.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fendabex.livestreaming.R;
import com.fendabex.livestreaming.ZZApplication;
import com.fendabex.livestreaming.adapter.TipsNormalRecyclerViewAdapter;
import com.fendabex.livestreaming.util.LogUtils;
import com.fendabex.livestreaming.util.PUtils;
import com.fendabex.livestreaming.util.SharedPreferencesSettings;
import com.fendabex.livestreaming.util.entity.LiveStreamEntity;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelfTipsDialogHasAd extends Dialog {

    /**
     * Preference reader used by initAd and both banner methods; the constructor creates it before
     * initAd, and onCreate replaces it with a fresh one.
     */
    private SharedPreferencesSettings sps;
    private Context context;
    private Button btn_left;
    private Button btn_right;
    /**
     * Receives the button click after the dialog has already been dismissed.
     */
    private Call call;
    /**
     * Bound only in onCreate, so initAd_top and initAd_bottom must not run before it.
     */
    private RelativeLayout adViewContainer_top;
    /**
     * Holds the most recently created AdView; when the third-party path runs for both slots, it
     * refers to the bottom banner, while the top one stays inside its container.
     */
    private AdView mAdView;
    private RelativeLayout adViewContainer_bottom;

    private String top_linkUrl = "";
    private String top_imgUrl = "";
    /**
     * Height-to-width ratio of the top image banner; at the default 0.18 a 1080 px wide screen
     * gives a 194 px tall image.
     */
    private double top_percent = 0.18;

    private String bottom_linkUrl = "";
    private String bottom_imgUrl = "";
    private double bottom_percent = 0.18;

    private RecyclerView list_top;
    private RecyclerView list_bottom;
    private String mleftText = "";
    private String mrightText = "";
    private String mcontentText = "";
    private TextView tv_tips_text;
    /**
     * These flags are only read in onCreate, and nothing shown here sets either of them to false.
     */
    private boolean show_topAd = true;
    private boolean show_bottomAd = true;
    /**
     * Index of the entry the top image banner used; initAd_bottom compares against it so both
     * slots try not to show the same entry.
     */
    int top_ad_index = 0;

    /**
     * Stores the texts and callback, sizes the margin from the display, and loads the link lists
     * so they exist before onCreate builds adapters over them.
     */
    public SelfTipsDialogHasAd(Context context, String mleftText, String mrightText, String mcontentText, Call call) {
        super(context, R.style.dialogAnimation__min__max);
        this.context = context;
        this.call = call;

        this.mleftText = mleftText;
        this.mrightText = mrightText;
        this.mcontentText = mcontentText;


        // The width thresholds are inclusive: 720 px gives a margin of 120, 1080 px gives 200, and
        // 1440 px gives 220.
        Display display = this.getWindow().getWindowManager().getDefaultDisplay();
        LogUtils.t("888888888888888---display.getWidth()=" + display.getWidth());
        if (display.getWidth() <= 540) {
            diff_Width = 100;
        } else if (display.getWidth() <= 720) {
            diff_Width = 120;
        } else if (display.getWidth() <= 900) {
            diff_Width = 150;
        } else if (display.getWidth() <= 1080) {
            diff_Width = 200;
        } else {
            diff_Width = 220;
        }

        if (sps == null) {
            sps = new SharedPreferencesSettings(context);
        }

        initAd();

    }

    /**
     * Declared below the constructor but initialized before its body runs, so the value chosen
     * from the display width replaces this 200.
     */
    private int diff_Width = 200;

    /**
     * Converts the screen width minus the dialog margin into dp for an adaptive banner; with 1080
     * px, density 2.75 and a margin of 200, (1080 - 200 - 5) / 2.75 = 318.18, truncated to 318 dp.
     * The view only supplies resources; its own width is not used.
     */
    private AdSize getAdSize(Context context, View view) {

        float widthPixels_view = view.getResources().getDisplayMetrics().widthPixels;
        float density_view = view.getResources().getDisplayMetrics().density;
        LogUtils.t("widthPixels_view:" + widthPixels_view);
        LogUtils.t("density_view:" + density_view);
        int adWidth = (int) ((widthPixels_view - diff_Width - 5f) / density_view);
        LogUtils.t("666666666666--adWidth:" + adWidth);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }

    /**
     * Handed to the adapters in onCreate, so the adapters display these same list objects.
     */
    private List<LiveStreamEntity> normals_top = new ArrayList<>();
    private List<LiveStreamEntity> normals_bottom = new ArrayList<>();

    /**
     * Each preference key is read in its own try block, so a failure on the top links does not
     * stop the bottom links from loading.
     */
    public void initAd() {
        try {
            String top_content = sps.getPreferenceValue("sys_topLinks", "");
            LogUtils.t("initAd--topLinks:" + top_content);
            PUtils.getLiveStreamEntity(normals_top, top_content);

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String bottom_content = sps.getPreferenceValue("sys_bottomLinks", "");
            LogUtils.t("initAd--bottomLinks:" + bottom_content);
            PUtils.getLiveStreamEntity(normals_bottom, bottom_content);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fills the bottom slot: the image banner path takes priority over the third-party banner, and
     * when neither flag is set, the slot is left untouched.
     */
    public void initAd_bottom() {
        if (ZZApplication.showOurBanner) {
            // Clearing both URLs first means that any parse failure below leaves them empty, which
            // skips adding an image.
            bottom_imgUrl = "";
            bottom_linkUrl = "";
            String adReturn = sps.getPreferenceValue("adReturn", "");
            try {
                JSONObject obj = new JSONObject(adReturn);
                JSONArray adsArr = obj.getJSONArray("bannerAds");
                // With more than two entries the pick is random; with exactly two the second is
                // used; with zero or one nothing is set.
                if (adsArr.length() > 2) {

                    int adsArr_size = adsArr.length();
                    Random random = new Random();
                    // Draws an index from 0 to size-1 inclusive, so with 4 entries any of them can
                    // come up here.
                    int bottom_ad_index = random.nextInt(adsArr_size);

                    // 尽量避免与顶部广告重复
                    if (top_ad_index == bottom_ad_index) {
                        // Redraws until the pick differs from the top index; after 21 equal
                        // redraws it falls back to the next index, so with 3 entries and the top
                        // at 2 the bottom becomes 0.
                        int ad_loop_count = 0;
                        while (true) {
                            bottom_ad_index = random.nextInt(adsArr_size);
                            if (top_ad_index != bottom_ad_index) {
                                break;
                            } else {
                                ad_loop_count++;
                                if (ad_loop_count > 20) {
                                    bottom_ad_index = (top_ad_index + 1) % adsArr_size;
                                    break;
                                }
                            }
                        }
                    }
                    JSONObject adObj = adsArr.getJSONObject(bottom_ad_index);
                    // The value isn't kept, but getString throws when "posi" is missing, which
                    // jumps to the catch before any URL is set.
                    adObj.getString("posi");
                    bottom_imgUrl = adObj.getString("image");
                    bottom_linkUrl = adObj.getString("link");
                    // This parse runs after both URLs are assigned, so a bad "percent" still shows
                    // the image, using the previous bottom_percent.
                    this.bottom_percent = Double.parseDouble(adObj.getString("percent"));
                } else {
                    if (adsArr.length() >= 2) {
                        // With two entries the top slot takes index 0 and the bottom takes index
                        // 1, so they never match.
                        JSONObject adObj = adsArr.getJSONObject(1);
                        adObj.getString("posi");
                        bottom_imgUrl = adObj.getString("image");
                        bottom_linkUrl = adObj.getString("link");
                        this.bottom_percent = Double.parseDouble(adObj.getString("percent"));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Both the image and the link must be present; otherwise the container keeps whatever
            // it held before.
            if (!bottom_imgUrl.isEmpty() && !bottom_linkUrl.isEmpty()) {
                // 动态添加ImageView，并显示图片
                ImageView imageView = new ImageView(context);
                Display display = context.getDisplay();
                int screenWidth = display.getWidth(); // 屏幕宽度
                int screenHeight = display.getHeight(); // 屏幕高度
                // 设置 ImageView 的布局参数
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth, (int) (screenWidth * bottom_percent)); // 设置宽度为屏幕宽度，高度按比例计算
                imageView.setLayoutParams(layoutParams);

                // Glide loads the image asynchronously, so the view is added at its final size and
                // filled once the download completes.
                Glide.with(context).load(bottom_imgUrl).into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Analytics logging sits in its own try block so that a logging failure
                        // still lets the link open.
                        try {
                            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
                            Bundle params = new Bundle();
                            params.putString("link_url", bottom_linkUrl);
                            firebaseAnalytics.logEvent("click_streams_bottom_ad", params);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The URL is read from the field at click time, so a later call to this
                        // method changes where an existing image leads.
                        Uri uri = Uri.parse(bottom_linkUrl);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        context.startActivity(intent);
                    }
                });

                // Clearing first replaces any earlier banner instead of stacking another one under
                // it.
                adViewContainer_bottom.removeAllViews();
                adViewContainer_bottom.addView(imageView);
            }
        } else if (ZZApplication.showThirdBanner) {
            mAdView = new AdView(context);
            String banner_id = "ca-app-pub-0000000000000000/0000000000";
            // When online, the id assigned above is kept; otherwise the alternative id is used.
            if (ZZApplication.isOnline) {
                // 真实的广告id
            } else {
                // 用于测试的广告id
                banner_id = "ca-app-pub-3940256099942544/6300978111";
            }
            mAdView.setAdUnitId(banner_id);

            // Every callback is empty, so load results never change the layout; a failed load
            // simply leaves the empty AdView in the container.
            mAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClicked() {
                    // Code to be executed when the user clicks on an ad.
                }

                @Override
                public void onAdClosed() {
                    // Code to be executed when the user is about to return
                    // to the app after tapping on an ad.
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    // Code to be executed when an ad request fails.
                }

                @Override
                public void onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                }

                @Override
                public void onAdOpened() {
                    // Code to be executed when an ad opens an overlay that
                    // covers the screen.
                }
            });

            adViewContainer_bottom.removeAllViews();
            adViewContainer_bottom.addView(mAdView);

            if (ZZApplication.showThirdBanner) {
                try {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    // Sizing from the screen width minus diff_Width keeps the banner within the
                    // dialog width that show() sets.
                    AdSize adSize = getAdSize(getContext(), adViewContainer_bottom);
                    mAdView.setAdSize(adSize);
                    mAdView.loadAd(adRequest);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Fills the top slot with the same flag priority as the bottom; it must run before
     * initAd_bottom, because it sets top_ad_index.
     */
    public void initAd_top() {
        if (ZZApplication.showOurBanner) {
            top_imgUrl = "";
            top_linkUrl = "";
            String adReturn = sps.getPreferenceValue("adReturn", "");
            try {
                JSONObject obj = new JSONObject(adReturn);
                JSONArray adsArr = obj.getJSONArray("bannerAds");
                // Same index range as the bottom: 0 to size-1.
                if (adsArr.length() > 2) {

                    int adsArr_size = adsArr.length();
                    Random random = new Random();
                    // Set before the entry's fields are read, so even if parsing fails afterwards
                    // the bottom slot still avoids this index.
                    top_ad_index = random.nextInt(adsArr_size);
                    JSONObject adObj = adsArr.getJSONObject(top_ad_index);
                    adObj.getString("posi");
                    top_imgUrl = adObj.getString("image");
                    top_linkUrl = adObj.getString("link");
                    this.top_percent = Double.parseDouble(adObj.getString("percent"));
                } else {
                    if (adsArr.length() >= 1) {
                        // Resetting to 0 keeps the bottom comparison in step with this pick rather
                        // than with an earlier call's index.
                        top_ad_index = 0;
                        JSONObject adObj = adsArr.getJSONObject(0);
                        adObj.getString("posi");
                        top_imgUrl = adObj.getString("image");
                        top_linkUrl = adObj.getString("link");
                        this.top_percent = Double.parseDouble(adObj.getString("percent"));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // As in the bottom slot, both URLs must be non-empty before an image is added.
            if (!top_imgUrl.isEmpty() && !top_linkUrl.isEmpty()) {
                // 动态添加ImageView，并显示图片
                ImageView imageView = new ImageView(context);

                Display display = context.getDisplay();
                int screenWidth = display.getWidth(); // 屏幕宽度
                int screenHeight = display.getHeight(); // 屏幕高度
                // 设置 ImageView 的布局参数
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth, (int) (screenWidth * top_percent)); // 设置宽度为屏幕宽度，高度按比例计算
                imageView.setLayoutParams(layoutParams);

                Glide.with(context).load(top_imgUrl).into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        try {
                            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
                            Bundle params = new Bundle();
                            params.putString("link_url", top_linkUrl);
                            firebaseAnalytics.logEvent("click_streams_top_ad", params);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Opens the link currently held in top_linkUrl through any app that
                        // handles ACTION_VIEW for that URI.
                        Uri uri = Uri.parse(top_linkUrl);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        context.startActivity(intent);
                    }
                });

                adViewContainer_top.removeAllViews();
                adViewContainer_top.addView(imageView);
            }
        } else if (ZZApplication.showThirdBanner) {
            // Replaces mAdView, so after both slots run on this path, the field points at
            // whichever banner was created last.
            mAdView = new AdView(context);
            String banner_id = "ca-app-pub-0000000000000000/0000000000";
            if (ZZApplication.isOnline) {
                // 真实的广告id
            } else {
                // 用于测试的广告id
                banner_id = "ca-app-pub-3940256099942544/6300978111";
            }
            mAdView.setAdUnitId(banner_id);

            mAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClicked() {
                    // Code to be executed when the user clicks on an ad.
                }

                @Override
                public void onAdClosed() {
                    // Code to be executed when the user is about to return
                    // to the app after tapping on an ad.
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    // Code to be executed when an ad request fails.
                }

                @Override
                public void onAdLoaded() {
                    // Code to be executed when an ad finishes loading.

                }

                @Override
                public void onAdOpened() {
                    // Code to be executed when an ad opens an overlay that
                    // covers the screen.
                }
            });

            adViewContainer_top.removeAllViews();
            adViewContainer_top.addView(mAdView);

            if (ZZApplication.showThirdBanner) {
                try {
                    AdRequest adRequest = new AdRequest.Builder().build();

                    AdSize adSize = getAdSize(getContext(), adViewContainer_top);
                    mAdView.setAdSize(adSize);
                    mAdView.loadAd(adRequest);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Binds views and wires callbacks first, then builds the lists, and fills the banner slots
     * last because they need the containers bound here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_guide_2);
        adViewContainer_top = findViewById(R.id.adViewContainer_top);
        adViewContainer_bottom = findViewById(R.id.adViewContainer_bottom);

        list_top = findViewById(R.id.list_top);
        list_bottom = findViewById(R.id.list_bottom);
        btn_left = findViewById(R.id.btn_left);
        btn_right = findViewById(R.id.btn_right);
        tv_tips_text = findViewById(R.id.tv_tips_text);
        sps = new SharedPreferencesSettings(context);
        btn_left.setText(mleftText);
        btn_right.setText(mrightText);
        tv_tips_text.setText(mcontentText);
        // Each button dismisses the dialog before notifying the callback, passing a fixed string
        // for its side.
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                call.leftClick("click_left");
            }
        });
        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                call.rightClick("right_click");
            }
        });


        TipsNormalRecyclerViewAdapter tipsNormalRecyclerViewAdapter = new TipsNormalRecyclerViewAdapter(normals_top);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        // With a span count of 1 and a constant return of 1, every item fills a full row; the
        // color checks have no effect on the result.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                try {
                    String color_str = normals_top.get(position).getColor();
                    if (!color_str.isEmpty()) {
                        if (color_str.startsWith("#")) {

                        } else {

                        }
                    }
                } catch (Exception e) {

                }
                return 1;
            }
        });
        // Unlike the bottom list, the top list is not hidden when it is empty.
        list_top.setLayoutManager(layoutManager);
        list_top.setAdapter(tipsNormalRecyclerViewAdapter);
        list_top.setNestedScrollingEnabled(false);

        // The bottom list takes no space when there are no bottom links.
        if (normals_bottom.size() == 0) {
            list_bottom.setVisibility(View.GONE);
        } else {
            list_bottom.setVisibility(View.VISIBLE);
        }
        TipsNormalRecyclerViewAdapter tipsNormalRecyclerViewAdapter_bottom = new TipsNormalRecyclerViewAdapter(normals_bottom);
        GridLayoutManager layoutManager_bottom = new GridLayoutManager(getContext(), 1);
        list_bottom.setLayoutManager(layoutManager_bottom);
        list_bottom.setAdapter(tipsNormalRecyclerViewAdapter_bottom);
        list_bottom.setNestedScrollingEnabled(false);

        // The top slot runs first so that top_ad_index is current when the bottom slot picks its
        // entry.
        if (show_topAd) {
            initAd_top();
        }
        if (show_bottomAd) {
            initAd_bottom();
        }
    }

    /**
     * Applies the width after super.show(), once the window is showing; a 1080 px display with a
     * margin of 200 gives an 880 px dialog, and the height is left as it was.
     */
    @Override
    public void show() {
        super.show();
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        Window win = getWindow();
        View decorView = win.getDecorView();
        LogUtils.t("999999999---display.getWidth()=" + display.getWidth());
        LogUtils.t("999999999---win.getDecorView()=" + decorView.getWidth());
        // 设置宽度
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = display.getWidth() - diff_Width; // 设置宽度
        LogUtils.t("999999999---diff_Width=" + diff_Width);
        // 将属性设置给窗体
        win.setAttributes(lp);
    }

    /**
     * Callback for the two buttons, each invoked after the dialog is dismissed with a fixed
     * identifying string.
     */
    public interface Call {

        void leftClick(String click_left);

        void rightClick(String right_click);

    }

}
