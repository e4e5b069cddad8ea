/*
 * Dialog that lists normal and VIP live streams in two grids, puts a banner above and below them,
 * and reports closing through a callback. onCreate inflates the layout, picks a width margin from
 * the screen width and fills both grids. It then calls initAd_top before initAd_bottom, because
 * the bottom banner avoids the entry the top one chose. Each banner is either an image ad taken
 * from the JSON stored under "adReturn" in preferences or an AdView from the ad library, depending
 * on ZZApplication flags. show() narrows the window by the same margin that getAdSize subtracts
 * when it sizes AdView banners.
 */
package com.fendabex.livestreaming.widget;

import android.app.Activity;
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
import com.fendabex.livestreaming.adapter.NormalRecyclerViewAdapter;
import com.fendabex.livestreaming.adapter.VipRecyclerViewAdapter;
import com.fendabex.livestreaming.util.LogUtils;
import com.fendabex.livestreaming.util.SharedPreferencesSettings;
import com.fendabex.livestreaming.util.entity.LiveStreamEntity;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveStreamSelectedDialog extends Dialog {

    private Context context;
    private Activity cur_activity;

    private Button close_btn;

    private TextView tv_tip_normal,tv_tip_vip;

    private RelativeLayout adViewContainer_top;
    private RelativeLayout adViewContainer_bottom;
    private AdView mAdView;
    private String top_linkUrl = "", top_imgUrl = "";
    /**
     * Banner image height as a fraction of its width. The current value stays whenever the percent
     * string cannot be parsed.
     */
    private double top_percent = 0.18;
    private String bottom_linkUrl = "", bottom_imgUrl = "";
    private double bottom_percent = 0.18;

    /**
     * Index into bannerAds chosen by initAd_top. initAd_bottom reads it to pick a different entry,
     * so it only has meaning after initAd_top has run.
     */
    int top_ad_index = 0;

    private RecyclerView list;
    private RecyclerView list2;

    private SharedPreferencesSettings sps;

    /**
     * Pixels taken off the screen width for both the dialog window width and the AdView banner
     * width. onCreate replaces this default according to screen size.
     */
    private int diff_Width = 200;

    /**
     * Receives "close" after the close button dismisses the dialog.
     */
    public interface Call {
        void callback(String type);
    }

    private Call call;

    private List<LiveStreamEntity> normals = new ArrayList<>();
    private List<LiveStreamEntity> vips = new ArrayList<>();

    /**
     * The entries are copied into this dialog's own lists, so later changes to the caller's lists
     * are not seen here, while the entity objects themselves are shared.
     */
    public LiveStreamSelectedDialog(Context context, Activity cur_activity, List<LiveStreamEntity> normals, List<LiveStreamEntity> vips, Call call) {
        super(context, R.style.dialogAnimation__min__max);
        this.context = context;
        this.cur_activity = cur_activity;
        this.call = call;
        this.normals.clear();
        this.normals.addAll(normals);
        this.vips.clear();
        this.vips.addAll(vips);
    }

    /**
     * Converts the screen width, minus diff_Width and 5 more pixels, into dp for an anchored
     * adaptive banner. For example, 1080 px, diff_Width 200 and density 2.75 give
     * (1080-200-5)/2.75 = 318 dp. The width comes from display metrics, not from the target view's
     * measured size.
     */
    private AdSize getAdSize(Context context, View target) {
        // Determine the screen width (less decorations) to use for the ad width.
        float widthPixels = target.getResources().getDisplayMetrics().widthPixels;
        float density = target.getResources().getDisplayMetrics().density;

        LogUtils.t("widthPixels_view:" + widthPixels);
        LogUtils.t("density_view:" + density);

        int adWidth = (int) ((widthPixels - diff_Width - 5) / density);
        LogUtils.t("666666666666--adWidth:" + adWidth);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }

    /**
     * Needs onCreate to have run first, since it uses sps and the bottom container. In the image
     * branch nothing is added when bannerAds has fewer than two entries, when the stored string is
     * empty or not valid JSON, or when image or link is missing. Any such failure is only printed.
     */
    public void initAd_bottom() {
        if (ZZApplication.showOurBanner) {
            bottom_imgUrl = "";
            bottom_linkUrl = "";
            String adReturn = sps.getPreferenceValue("adReturn", "");
            try {
                JSONObject jds = new JSONObject(adReturn);
                JSONArray arr = jds.getJSONArray("bannerAds");

                // With three or more entries, nextInt(count) gives any entry, the last included.
                if (arr.length() > 2) {
                    int count = arr.length();
                    Random rand = new Random();
                    int index = rand.nextInt(count);
                    // Redraws while the pick equals the top index. On the 22nd collision it stops
                    // drawing and takes the entry after the top one; for example, count 3 and top
                    // 2 give (2+1)%3 = 0.
                    int failedTimes = 0;
                    // Pick an ad different from the top one
                    while (true) {
                        if (top_ad_index != index) {
                            break;
                        }
                        failedTimes++;
                        if (failedTimes > 21) {
                            index = (top_ad_index + 1) % count;
                            break;
                        }
                        index = rand.nextInt(count);
                    }
                    JSONObject el = arr.getJSONObject(index);
                    String posi = el.getString("posi");
                    bottom_imgUrl = el.getString("image");
                    bottom_linkUrl = el.getString("link");
                    String percent = el.getString("percent");
                    bottom_percent = Double.parseDouble(percent);
                } else if (arr.length() >= 2) {
                    // With exactly two entries the bottom takes index 1, since initAd_top takes
                    // index 0 in that case.
                    int index = 1;
                    JSONObject el = arr.getJSONObject(index);
                    String posi = el.getString("posi");
                    bottom_imgUrl = el.getString("image");
                    bottom_linkUrl = el.getString("link");
                    String percent = el.getString("percent");
                    bottom_percent = Double.parseDouble(percent);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // The URLs are cleared at the start, so a failed read of image or link leaves them
            // empty and ends here. A failed percent keeps the image and link with the earlier
            // percent.
            if (bottom_imgUrl.isEmpty() || bottom_linkUrl.isEmpty()) {
                return;
            }

            ImageView img = new ImageView(context);
            Display display = context.getDisplay();
            int width = display.getWidth();
            display.getHeight();
            // Height follows the entry's fraction: a 1080 px display width with percent 0.18 gives
            // a 1080 x 194 image.
            img.setLayoutParams(new LinearLayout.LayoutParams(width, (int) ((double) width * bottom_percent)));
            // Glide loads the image into the view asynchronously, while the view is added to the
            // container right away.
            Glide.with(context).load(bottom_imgUrl).into(img);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Analytics failures are caught, so the link below still opens.
                    try {
                        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
                        Bundle bundle = new Bundle();
                        bundle.putString("link_url", bottom_linkUrl);
                        mFirebaseAnalytics.logEvent("click_streams_bottom_ad", bundle);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    Uri uri = Uri.parse(bottom_linkUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(intent);
                }
            });
            adViewContainer_bottom.removeAllViews();
            adViewContainer_bottom.addView(img);
        } else if (ZZApplication.showThirdBanner) {
            // The field is overwritten by whichever of initAd_top and initAd_bottom runs last, so
            // after onCreate it refers to the bottom AdView; the top one stays only in its
            // container.
            mAdView = new AdView(context);
            // ZZApplication.isOnline chooses between the two ad unit IDs.
            mAdView.setAdUnitId(ZZApplication.isOnline ? "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX" : "ca-app-pub-3940256099942544/6300978111");
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdClosed() {
                }
            });
            adViewContainer_bottom.removeAllViews();
            adViewContainer_bottom.addView(mAdView);
            if (ZZApplication.showThirdBanner) {
                try {
                    //Add the adapative ad size
                    AdRequest adRequest = new AdRequest.Builder().build();
                    // The size is set before loadAd, as AdView requires. It depends on diff_Width,
                    // which onCreate sets before this runs.
                    AdSize adSize = getAdSize(getContext(), adViewContainer_bottom);
                    mAdView.setAdSize(adSize);
                    // Load the adaptive banner ad.
                    mAdView.loadAd(adRequest);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Follows the same flow as initAd_bottom but may pick any entry. With one or two entries it
     * always uses index 0. With none it leaves top_ad_index unchanged and adds nothing.
     */
    public void initAd_top() {
        if (ZZApplication.showOurBanner) {
            top_imgUrl = "";
            top_linkUrl = "";
            String adReturn = sps.getPreferenceValue("adReturn", "");
            try {
                JSONObject jds = new JSONObject(adReturn);
                JSONArray arr = jds.getJSONArray("bannerAds");

                if (arr.length() > 2) {
                    int count = arr.length();
                    Random rand = new Random();
                    // Gives 0..count-1. The chosen index is stored before parsing, so it is kept
                    // even if parsing fails later.
                    int index = rand.nextInt(count);
                    top_ad_index = index;
                    JSONObject el = arr.getJSONObject(index);
                    String posi = el.getString("posi");
                    top_imgUrl = el.getString("image");
                    top_linkUrl = el.getString("link");
                    String percent = el.getString("percent");
                    top_percent = Double.parseDouble(percent);
                } else if (arr.length() >= 1) {
                    int index = 0;
                    top_ad_index = 0;
                    JSONObject el = arr.getJSONObject(index);
                    String posi = el.getString("posi");
                    top_imgUrl = el.getString("image");
                    top_linkUrl = el.getString("link");
                    String percent = el.getString("percent");
                    top_percent = Double.parseDouble(percent);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Reached with empty URLs when the stored JSON is missing or invalid, has no bannerAds
            // entries, or lacks image or link.
            if (top_imgUrl.isEmpty() || top_linkUrl.isEmpty()) {
                return;
            }

            ImageView img = new ImageView(context);
            Display display = context.getDisplay();
            int width = display.getWidth();
            display.getHeight();
            img.setLayoutParams(new LinearLayout.LayoutParams(width, (int) ((double) width * top_percent)));
            Glide.with(context).load(top_imgUrl).into(img);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
                        Bundle bundle = new Bundle();
                        bundle.putString("link_url", top_linkUrl);
                        mFirebaseAnalytics.logEvent("click_streams_top_ad", bundle);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    Uri uri = Uri.parse(top_linkUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(intent);
                }
            });
            adViewContainer_top.removeAllViews();
            adViewContainer_top.addView(img);
        } else if (ZZApplication.showThirdBanner) {
            mAdView = new AdView(context);
            mAdView.setAdUnitId(ZZApplication.isOnline ? "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX" : "ca-app-pub-3940256099942544/6300978111");
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdClosed() {
                }
            });
            adViewContainer_top.removeAllViews();
            adViewContainer_top.addView(mAdView);
            if (ZZApplication.showThirdBanner) {
                try {
                    //Add the adapative ad size
                    AdRequest adRequest = new AdRequest.Builder().build();
                    AdSize adSize = getAdSize(getContext(), adViewContainer_top);
                    mAdView.setAdSize(adSize);
                    // Load the adaptive banner ad.
                    mAdView.loadAd(adRequest);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_guide_1);

        close_btn = findViewById(R.id.close_btn);

        tv_tip_vip = findViewById(R.id.tv_tip_vip);
        tv_tip_normal = findViewById(R.id.tv_tip_normal);

        adViewContainer_top = findViewById(R.id.adViewContainer_top);
        adViewContainer_bottom = findViewById(R.id.adViewContainer_bottom);

        list = findViewById(R.id.list);
        list2 = findViewById(R.id.list2);

        // Created here, before initAd_top and initAd_bottom read the stored banner JSON from it.
        sps = new SharedPreferencesSettings(context);

        Display display = getWindow().getWindowManager().getDefaultDisplay();
        int screenWidth = display.getWidth();
        LogUtils.t("888888888888888---display.getWidth()=" + screenWidth);
        // Chosen before the banners are sized and before show() narrows the window. For example, a
        // 1080 px screen falls in the fourth step, which gives 200, so the window becomes 880 px
        // wide.
        if (screenWidth <= 540) {
            diff_Width = 100;
        } else if (screenWidth <= 720) {
            diff_Width = 120;
        } else if (screenWidth <= 900) {
            diff_Width = 150;
        } else if (screenWidth <= 1080) {
            diff_Width = 200;
        } else {
            diff_Width = 220;
        }

        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                call.callback("close");
            }
        });

        // The normal-list title is always hidden; only the VIP title depends on its list.
        tv_tip_normal.setVisibility(View.GONE);
        // normal_list
        NormalRecyclerViewAdapter normalRecyclerViewAdapter = new NormalRecyclerViewAdapter(normals, cur_activity);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        // Items whose color starts with "#" span both columns of the 2-column grid, and all others
        // take one. For example, "#FF0000" gives 2 and an empty color gives 1. A null color or a
        // failed lookup is caught and also gives 1.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                boolean isColor = false;
                try {
                    String color = normals.get(position).getColor();
                    if (!color.isEmpty()) {
                        if (color.startsWith("#")) {
                            isColor = true;
                        }
                    }
                } catch (Exception ex) {
                }
                if (isColor) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        list.setLayoutManager(layoutManager);
        list.setAdapter(normalRecyclerViewAdapter);
        list.setNestedScrollingEnabled( false );

        // vip_list
        if(vips.size() == 0){
            tv_tip_vip.setVisibility(View.GONE);
            list2.setVisibility(View.GONE);
        }
        else{
            tv_tip_vip.setVisibility(View.VISIBLE);
            list2.setVisibility(View.VISIBLE);
        }
        // The adapter is attached even when the VIP list is empty; in that case the list and its
        // title were hidden just above.
        VipRecyclerViewAdapter vipRecyclerViewAdapter = new VipRecyclerViewAdapter(vips);
        list2.setLayoutManager(new GridLayoutManager(getContext(), 1));
        list2.setAdapter(vipRecyclerViewAdapter);
        list2.setNestedScrollingEnabled( false );

        // Top must come first, because initAd_bottom reads top_ad_index to avoid showing the same
        // entry twice.
        initAd_top();
        initAd_bottom();
    }

    @Override
    public void show() {
        // super.show() comes first because it runs onCreate on the first show, and onCreate sets
        // diff_Width. Only the width is changed, for example 1080 - 200 = 880 px; the height stays
        // as the style gives it.
        super.show();
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        Window win = getWindow();
        View view = win.getDecorView();
        LogUtils.t("999999999---display.getWidth()=" + display.getWidth());
        LogUtils.t("999999999---win.getDecorView()=" + view.getWidth());
        WindowManager.LayoutParams lp = win.getAttributes();
        LogUtils.t("999999999---diff_Width=" + diff_Width);
        lp.width = display.getWidth() - diff_Width;
        win.setAttributes(lp);
    }

}
