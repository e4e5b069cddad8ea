/*
 * Shows a tips dialog with a message, left and right buttons and a "show again" checkbox, between
 * two ad slots and two link lists. The constructor stores the texts, picks a width inset from the
 * display width, and fills both link lists from preferences through initAd. onCreate binds the
 * views, wires the buttons and checkbox to the Call callback, attaches the lists, then fills the
 * top slot before the bottom one so the bottom banner can avoid the top banner's index. Each slot
 * shows either an image banner taken from the "adReturn" JSON preference or an adaptive AdMob
 * banner, depending on flags on ZZApplication; show() then narrows the window by the same inset.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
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

public class SelfTipsDialogHasAdLiveStream extends Dialog  {
    private Context context;
    /**
     * Receives the button clicks, each after the dialog is dismissed, and every change of the
     * checkbox.
     */
    private Call call;

    private String top_linkUrl = "";
    private String top_imgUrl = "";
    /**
     * Banner height as a fraction of display width; 0.18 stays when the JSON gives no usable
     * percent. Example: a 1080 px wide display gives (int)(1080 * 0.18) = 194 px.
     */
    private double top_percent = 0.18;
    private String bottom_linkUrl = "";
    private String bottom_imgUrl = "";
    private double bottom_percent = 0.18;

    private String mleftText = "";
    private String mrightText = "";
    private String mcontentText = "";

    /**
     * Gate whether onCreate fills the top and bottom ad slots.
     */
    private boolean show_topAd = true;
    private boolean show_bottomAd = true;

    /**
     * Index of the banner that initAd_top chose; initAd_bottom reads it so both slots avoid
     * showing the same banner. It stays 0 until initAd_top picks.
     */
    int top_ad_index = 0;

    private SharedPreferencesSettings sps;

    /**
     * leftClick receives "click_left", rightClick receives "right_click", and showAgain receives
     * the new checkbox state.
     */
    public interface Call {
        void rightClick(String mark);
        void leftClick(String mark);
        void showAgain(boolean mark);
    }
    public SelfTipsDialogHasAdLiveStream(Context context, String leftText, String rightText, String contentText, final Call call) {
        super(context, R.style.dialogAnimation__min__max);
        this.context = context;
        this.call = call;

        mleftText = leftText;
        mrightText = rightText;

        mcontentText =contentText;

        // The display width at construction sets the inset, with each bound inclusive. Example:
        // 720 px gives 120, 721 px gives 150, and 1440 px gives 220.
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        LogUtils.t("888888888888888---display.getWidth()="+display.getWidth());

        int max = display.getWidth();
        if(max<=540){
            diff_Width = 100;
        }else if(max<=720){
            diff_Width = 120;
        }else if(max<=900){
            diff_Width = 150;
        }else if(max<=1080){
            diff_Width = 200;
        }else {
            diff_Width = 220;
        }

        // Preferences must exist before initAd reads the link lists below; onCreate later replaces
        // this instance with a new one.
        if(sps==null) {
            sps = new SharedPreferencesSettings(this.context);
        }

        initAd();
    }

    /**
     * Pixels taken off the display width, both for the window width in show() and for the banner
     * width in getAdSize. Field initializers run before the constructor body, so the constructor's
     * choice replaces this 200.
     */
    private int diff_Width = 200;

    /**
     * Converts (screen width - diff_Width - 5) px to dp for an anchored adaptive banner. It reads
     * the resource display metrics, not the view's measured size, so it works before layout.
     * Example: 1080 px, density 2.75 and inset 200 give 875 / 2.75 = 318 dp.
     */
    private AdSize getAdSize(Context con,View view) {
        float widthPixels = view.getResources().getDisplayMetrics().widthPixels;
        float density = view.getResources().getDisplayMetrics().density;
        LogUtils.t("widthPixels_view:"+widthPixels);
        LogUtils.t("density_view:"+density);
        int adWidth = (int) ((widthPixels - diff_Width - 5) / density);
        LogUtils.t("666666666666--adWidth:"+adWidth);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(con, adWidth);
    }

    private RelativeLayout adViewContainer_top;
    private RelativeLayout adViewContainer_bottom;

    private RecyclerView list_top;
    private RecyclerView list_bottom;

    /**
     * Filled by initAd from preferences and later handed to the adapters in onCreate, which show
     * these same lists.
     */
    private List<LiveStreamEntity> normals_top = new ArrayList<>();
    private List<LiveStreamEntity> normals_bottom = new ArrayList<>();
    /**
     * Each list is parsed in its own try, so a bad top value still lets the bottom list load. The
     * constructor calls this before onCreate builds the adapters.
     */
    public void initAd(){
        try {
            String topLinks = sps.getPreferenceValue("sys_topLinks", "");
            LogUtils.t("initAd--topLinks:" + topLinks);
            PUtils.getLiveStreamEntity(normals_top, topLinks);
        }catch (Exception e){
            e.printStackTrace();
        }


        try {
            String bottomLinks = sps.getPreferenceValue("sys_bottomLinks", "");
            LogUtils.t("initAd--bottomLinks:" + bottomLinks);
            PUtils.getLiveStreamEntity(normals_bottom, bottomLinks);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Needs adViewContainer_bottom, so it only works after onCreate has bound the views. The URLs
     * are cleared first, so if parsing fails they stay empty and the method returns before
     * touching the container.
     */
    public void initAd_bottom(){
        if(ZZApplication.showOurBanner){
            bottom_imgUrl = "";
            bottom_linkUrl = "";
            String adReturn = sps.getPreferenceValue("adReturn","");

            try {
                JSONObject banner = new JSONObject(adReturn);
                JSONArray bannerAds = banner.getJSONArray("bannerAds");

                // With more than two banners, pick is in 0..max-1. Example: 4 banners give 0, 1, 2
                // or 3.
                if(bannerAds.length()>2){
                    int max = bannerAds.length();
                    Random random = new Random();
                    int pick = random.nextInt(max);
                    int i = 0;
                    // pick one != top_ad_index
                    if (top_ad_index == pick) {
                        while(true) {
                            pick = random.nextInt(max);
                            if (top_ad_index != pick) {
                                break;
                            }
                            // fallback to next available if too many failed tries
                            if ((i = i + 1) > 20) {
                                // Example: with 4 banners and top_ad_index 3, the fallback gives
                                // (3 + 1) % 4 = 0.
                                pick = (top_ad_index + 1) % max;
                                break;
                            }
                        }
                    }

                    JSONObject obj = bannerAds.getJSONObject(pick);
                    String posi_banner = obj.getString("posi");
                    bottom_imgUrl = obj.getString("image");
                    bottom_linkUrl = obj.getString("link");

                    String percent_banner = obj.getString("percent");
                    // A non-numeric percent throws here. The image and link are already set by
                    // then, so the banner is still shown, at the previous height fraction.
                    bottom_percent = Double.parseDouble(percent_banner);

                }else if(bannerAds.length()>=2){

                    JSONObject obj = bannerAds.getJSONObject(1);
                    String posi_banner = obj.getString("posi");
                    bottom_imgUrl = obj.getString("image");
                    bottom_linkUrl = obj.getString("link");

                    String percent_banner = obj.getString("percent");
                    bottom_percent = Double.parseDouble(percent_banner);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Leaves the container as it was when either value is missing.
            if(bottom_imgUrl.isEmpty() || bottom_linkUrl.isEmpty()){
                return;
            }

            ImageView adImageView = new ImageView(context);
            // Only the width is used: the image spans the display and its height is width *
            // bottom_percent, e.g. 720 * 0.25 = 180 px.
            Display display = context.getDisplay();
            int width = display.getWidth();
            int height = display.getHeight();
            int realHeight = (int)(width * bottom_percent);
            adImageView.setLayoutParams(new  LinearLayout.LayoutParams(width, realHeight));
            Glide.with(context).load(bottom_imgUrl).into(adImageView);

            // The analytics call has its own try, so a failure there still opens the link. The
            // handler reads the field when clicked, so a later initAd_bottom call changes the
            // target.
            adImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
                        Bundle params = new Bundle();
                        params.putString("link_url", bottom_linkUrl);
                        firebaseAnalytics.logEvent("click_streams_bottom_ad", params);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    Uri uri = Uri.parse(bottom_linkUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                    context.startActivity(intent);
                }
            });
            // Clearing first makes repeated calls replace the banner instead of stacking them.
            adViewContainer_bottom.removeAllViews();
            adViewContainer_bottom.addView(adImageView);
        }else if(ZZApplication.showThirdBanner){
            // mAdView is shared with the top slot, so whichever slot runs last holds the
            // reference. isOnline chooses which ad unit ID is set, and the listener callbacks do
            // nothing.
            mAdView = new AdView(context);
            mAdView.setAdUnitId(ZZApplication.isOnline?"YOUR_AD_UNIT_ID" : "ca-app-pub-3940256099942544/6300978111");
            mAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdClicked() {

                }
            });
            adViewContainer_bottom.removeAllViews();
            adViewContainer_bottom.addView(mAdView);


            if (ZZApplication.showThirdBanner) {
                try {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    // The size must be set before loadAd, and it is measured from the container's
                    // resources.
                    AdSize adSize = getAdSize(this.getContext(),adViewContainer_bottom);
                    mAdView.setAdSize(adSize);

                    mAdView.loadAd(adRequest);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

        }
    }
    /**
     * With more than two banners it picks an index in 0..max-1; with one or two it uses index 0.
     * The pick is stored for initAd_bottom.
     */
    public void initAd_top(){
        if(ZZApplication.showOurBanner){
            top_imgUrl = "";
            top_linkUrl = "";
            String adReturn = sps.getPreferenceValue("adReturn","");
            // An empty or malformed preference throws here. The URLs were cleared just above, so
            // the check below then returns without showing a banner.
            try {
                JSONObject banner = new JSONObject(adReturn);
                JSONArray bannerAds = banner.getJSONArray("bannerAds");

                if(bannerAds.length()>2){
                    int max = bannerAds.length();
                    Random random = new Random();
                    int pick = random.nextInt(max);
                    // Recorded before the fields are read, so initAd_bottom avoids this index even
                    // if reading the object fails.
                    top_ad_index = pick;

                    JSONObject obj = bannerAds.getJSONObject(pick);
                    String posi_banner = obj.getString("posi");
                    top_imgUrl = obj.getString("image");
                    top_linkUrl = obj.getString("link");

                    String percent_banner = obj.getString("percent");
                    top_percent = Double.parseDouble(percent_banner);

                }else if(bannerAds.length()>=1){

                    // Reset so that a stale pick from an earlier call is not avoided by the bottom
                    // slot.
                    top_ad_index = 0;

                    JSONObject obj = bannerAds.getJSONObject(0);
                    String posi_banner = obj.getString("posi");
                    top_imgUrl = obj.getString("image");
                    top_linkUrl = obj.getString("link");

                    String percent_banner = obj.getString("percent");
                    top_percent = Double.parseDouble(percent_banner);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // With no banners in the array, or a failed parse, the top container stays untouched.
            if(top_imgUrl.isEmpty() || top_linkUrl.isEmpty()){
                return;
            }

            ImageView adImageView = new ImageView(context);
            Display display = context.getDisplay();
            int width = display.getWidth();
            int height = display.getHeight();
            int realHeight = (int)(width * top_percent);
            adImageView.setLayoutParams(new  LinearLayout.LayoutParams(width, realHeight));
            Glide.with(context).load(top_imgUrl).into(adImageView);

            // As in the bottom slot, the analytics failure is contained and the link is read from
            // the field when clicked.
            adImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
                        Bundle params = new Bundle();
                        params.putString("link_url", top_linkUrl);
                        firebaseAnalytics.logEvent("click_streams_top_ad", params);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    Uri uri = Uri.parse(top_linkUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                    context.startActivity(intent);
                }
            });
            // Replaces any earlier top banner, whether an image or an AdMob view.
            adViewContainer_top.removeAllViews();
            adViewContainer_top.addView(adImageView);
        }else if(ZZApplication.showThirdBanner){
            // Overwrites any AdView reference held from an earlier call; initAd_bottom runs next
            // in onCreate and replaces it again.
            mAdView = new AdView(context);
            mAdView.setAdUnitId(ZZApplication.isOnline? "YOUR_AD_UNIT_ID": "ca-app-pub-3940256099942544/6300978111");
            mAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdClicked() {

                }
            });
            adViewContainer_top.removeAllViews();
            adViewContainer_top.addView(mAdView);


            if (ZZApplication.showThirdBanner) {
                try {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    AdSize adSize = getAdSize(this.getContext(),adViewContainer_top);
                    mAdView.setAdSize(adSize);

                    mAdView.loadAd(adRequest);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    private TextView tv_tips_text;
    private Button btn_left;
    private Button btn_right;
    private CheckBox chk_show_again;
    private AdView mAdView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_guide_3);

        adViewContainer_top = findViewById(R.id.adViewContainer_top);
        adViewContainer_bottom = findViewById(R.id.adViewContainer_bottom);

        list_top = findViewById(R.id.list_top);
        list_bottom = findViewById(R.id.list_bottom);

        btn_left = findViewById(R.id.btn_left);
        btn_right = findViewById(R.id.btn_right);
        tv_tips_text = findViewById(R.id.tv_tips_text);
        chk_show_again = findViewById(R.id.chk_show_again);

        // A new preferences instance, replacing the one the constructor made.
        sps = new SharedPreferencesSettings(context);

        // If the read fails the box starts unchecked. It is set before its listener is attached,
        // so this first state does not reach showAgain.
        boolean isShowAgain = false;
        try{
            isShowAgain = sps.getPreferenceValue("ad_tips_showAgain",false);
            LogUtils.t("View.OnClickListener clickListener:ad_tips_showAgain:" + isShowAgain);
        }catch (Exception e1){
            e1.printStackTrace();
        }
        chk_show_again.setChecked(isShowAgain);

        // An empty text keeps the label from the layout.
        if(!mleftText.isEmpty()){
            btn_left.setText(mleftText);
        }
        if(!mrightText.isEmpty()){
            btn_right.setText(mrightText);
        }
        if(!mcontentText.isEmpty()){
            tv_tips_text.setText(mcontentText);
        }

        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the callback, so the callback runs with the
                // dialog already closing.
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

        // The new state is only passed to the callback; nothing here writes the preference read
        // above.
        chk_show_again.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                LogUtils.t("onCheckedChanged:"+b);
                call.showAgain(b);
            }
        });

        TipsNormalRecyclerViewAdapter mAdapt_top = new TipsNormalRecyclerViewAdapter(normals_top);

        final GridLayoutManager layoutManager_top = new GridLayoutManager(SelfTipsDialogHasAdLiveStream.this.getContext(), 1);
        // Returns 1 for every position, so each item takes the grid's single column; any exception
        // from the list lookup is swallowed.
        layoutManager_top.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                try {
                    LiveStreamEntity liveStreamEntity = normals_top.get(position);
                    String color = liveStreamEntity.getColor();
                    if(!color.isEmpty()){
                        if(color.startsWith("#")){

                        }
                    }
                }catch (Exception ex){

                }
                return 1;
            }
        });
        list_top.setLayoutManager(layoutManager_top);
        list_top.setAdapter(mAdapt_top);
        list_top.setNestedScrollingEnabled(false);

        // Only the bottom list is hidden when empty; the top list stays visible whatever its size.
        if(normals_bottom.size()==0){
            list_bottom.setVisibility(View.GONE);
        }else{
            list_bottom.setVisibility(View.VISIBLE);
        }

        TipsNormalRecyclerViewAdapter mAdapt_bottom = new TipsNormalRecyclerViewAdapter(normals_bottom);
        final GridLayoutManager layoutManager_bottom = new GridLayoutManager(SelfTipsDialogHasAdLiveStream.this.getContext(), 1);
        list_bottom.setLayoutManager(layoutManager_bottom);
        list_bottom.setAdapter(mAdapt_bottom);
        list_bottom.setNestedScrollingEnabled(false);

        // Top runs first so that top_ad_index is set before initAd_bottom chooses a different
        // banner.
        if(show_topAd){
            initAd_top();
        }
        if(show_bottomAd){
            initAd_bottom();
        }
    }

    @Override
    public void show() {
        super.show();
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        Window win = this.getWindow();

        View decorView = win.getDecorView();
        LogUtils.t("999999999---display.getWidth()=" + display.getWidth());
        LogUtils.t("999999999---win.getDecorView()="+ decorView.getWidth());
        WindowManager.LayoutParams lp = win.getAttributes();
        LogUtils.t("999999999---diff_Width=" + diff_Width);
        lp.width = display.getWidth() - diff_Width;

        win.setAttributes(lp);
    }
}
