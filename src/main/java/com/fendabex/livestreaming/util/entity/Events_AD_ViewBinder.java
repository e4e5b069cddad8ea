/*
 * Renders one advertisement row in a RecyclerView list and chooses the kind of banner from static
 * flags on ZZApplication, read at bind time. With showOurBanner set, the bean's image is loaded
 * with Glide into an ImageView sized from the screen width and the bean's ratio; a tap logs a
 * Firebase Analytics event and opens the link through a view intent. Otherwise, when
 * showThirdBanner is set, a new AdView is created, sized by getAdSize and loaded. With neither
 * flag set, the holder is left as it was.
 */
package com.fendabex.livestreaming.util.entity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.fendabex.livestreaming.R;
import com.fendabex.livestreaming.ZZApplication;
import com.fendabex.livestreaming.activity.EventsActivity;
import com.fendabex.livestreaming.adapter.multitype.ItemViewBinder;
import com.fendabex.livestreaming.util.LogUtils;
import com.fendabex.livestreaming.util.SharedPreferencesSettings;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

public class Events_AD_ViewBinder extends ItemViewBinder<Events_AD_Bean, Events_AD_ViewBinder.ViewHolder> {
    private onItemClickListener itemClickListener;
    private String type;
    private Events_ALL_Bean currentItem;
    /**
     * Replaced by a fresh AdView on each third-party bind, so it refers only to the most recently
     * bound banner, not to one banner per row.
     */
    private AdView mAdView;
    private EventsActivity eventsActivity;
    /**
     * Created lazily from the first bound item's context and reused for later binds.
     */
    private SharedPreferencesSettings sps;

    class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout adViewContainer;

        ViewHolder(View itemView) {
            super(itemView);
            adViewContainer = itemView.findViewById(R.id.adViewContainer);
        }
    }


    public Events_AD_ViewBinder(String t, EventsActivity context) {
        this.type = t;
        this.eventsActivity = context;
    }

    /**
     * Converts the screen width to dp and subtracts density*8.5 cast to int. With widthPixels 1080
     * and density 2.75, 1080/2.75 = 392.7 truncates to 392 and 2.75*8.5 = 23.375 truncates to 23,
     * so the adaptive banner is requested at 369 dp for the current orientation. The view argument
     * only supplies display metrics.
     */
    private AdSize getAdSize(Context context, View itemView) {
        float density = itemView.getResources().getDisplayMetrics().density;  // 获取像素密度
        float widthPixels = itemView.getResources().getDisplayMetrics().widthPixels;
        // Screen width in dp
        int specWidth = (int) (widthPixels / density);

        // Ad width: screen width minus a margin of 8.5 * density
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, specWidth - (int) (density * 8.5));
    }

    public onItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(onItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    public interface onItemClickListener {
        void onupdate();
    }


    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent is still
        // passed so the layout's params are resolved against it.
        View root = inflater.inflate(R.layout.item_ad_all, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(final ViewHolder holder,
                                    Events_AD_Bean item) {
        final Context context = holder.itemView.getContext();
        if (sps == null)
            sps = new SharedPreferencesSettings(context);

        final View itemView = holder.itemView;
        LogUtils.t("onBindViewHolder___0001");
        LogUtils.t("onBindViewHolder___0002");
        if (ZZApplication.showOurBanner) {
            LogUtils.t("onBindViewHolder___0003");
            item.getPosi();
            final String imgUrl=item.getImgUrl();
            final String linkUrl=item.getLinkUrl();
            double percent=item.getPercent();
            // The container is cleared first, so a recycled holder keeps no views from its
            // previous bind.
            if(imgUrl.isEmpty() || linkUrl.isEmpty()){
                holder.adViewContainer.removeAllViews();
                return;
            }

            ImageView bannerImg=new ImageView(context);
            // -1 is only a starting value; either the try or the catch below assigns the real
            // width.
            int width = -1;
            // getDisplay can throw for a context that is not tied to a display; the catch then
            // falls back to the width in the resources' display metrics.
            try {
                 width = context.getDisplay().getWidth();
            }catch (Exception e){
                width = itemView.getResources().getDisplayMetrics().widthPixels;
            }


            // Height follows the ratio: width 1080 and percent 0.25 give 270.0, which is cast to
            // 270 pixels in the params below.
            double height =(width * percent );
            bannerImg.setLayoutParams(new LinearLayout.LayoutParams( (int) width,  (int) height ));
            // Glide loads the image asynchronously and ties the request to the context, so the
            // image appears once it has been fetched.
            Glide.with(context)
                    .load(imgUrl) // 直接输入图片地址
                    .into(bannerImg);
            bannerImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Analytics failures are caught here, so a logging error cannot stop the link
                    // from opening below.
                    try {
                        FirebaseAnalytics mFirebaseAnalytics=FirebaseAnalytics.getInstance(context);
                        Bundle params = new Bundle();
                        params.putString("link_url", linkUrl);
                        mFirebaseAnalytics.logEvent("click_streams_ad", params);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Opens the link in whichever app handles ACTION_VIEW for that URI.
                    Uri uri = Uri.parse(linkUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                    context.startActivity(intent);
                }
            });
            // Clearing before adding keeps exactly one banner in the container when a holder is
            // recycled.
            holder.adViewContainer.removeAllViews();
            holder.adViewContainer.addView(bannerImg);
        }else{
            if(ZZApplication.showThirdBanner){
                LogUtils.t("onBindViewHolder___0004");
                // A new AdView is created on every bind rather than kept on the holder, so
                // rebinding a recycled row replaces its old banner view.
                mAdView = new AdView(context);

                // The ad unit ID depends on ZZApplication.isOnline at the moment of binding.
                mAdView.setAdUnitId(ZZApplication.isOnline?"ca-app-pub-0000000000000000/0000000000":"ca-app-pub-3940256099942544/6300978111");

                // Every callback is empty, so a failed load leaves the container holding an AdView
                // with no content.
                mAdView.setAdListener( new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdClosed(){
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                    }

                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdClicked() {
                    }
                });
                holder.adViewContainer.removeAllViews();
                holder.adViewContainer.addView(mAdView);

                if(ZZApplication.showThirdBanner){
                    try {
                        AdRequest adRequest = new AdRequest.Builder().build();
                        AdSize adSize = getAdSize(context, holder.adViewContainer );
                        // The size is set before loadAd because AdView needs a size before it
                        // loads. If sizing or loading throws, the stack trace is printed and the
                        // unloaded AdView stays in the container.
                        mAdView.setAdSize( adSize  );
                        mAdView.loadAd(adRequest);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }

    }

    /**
     * Binds that carry payloads go straight to ItemViewBinder's own handling; no partial update of
     * the ad happens here.
     */
    @Override
    protected void onBindViewHolder(ViewHolder holder, Events_AD_Bean item, List<Object> payLoadsList) {
        super.onBindViewHolder(holder, item, payLoadsList);
    }
}
