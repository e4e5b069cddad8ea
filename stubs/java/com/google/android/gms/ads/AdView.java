/* Stand-in for Google Mobile Ads, which no registry serves: a test unit id
 * (ca-app-pub-3940256099942544/...) loads a blank test ad, any other id fails with "no fill". */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** A banner: an empty view of its size once a test ad has loaded. */
public class AdView extends FrameLayout {
    private AdSize adSize = AdSize.BANNER;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        post(new Runnable() {
            @Override
            public void run() {
                if (adUnitId != null && adUnitId.startsWith(AdRequest.TEST_UNIT_PREFIX)) {
                    setMinimumWidth(adSize.getWidthInPixels(getContext()));
                    setMinimumHeight(adSize.getHeightInPixels(getContext()));
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else if (adListener != null) {
                    adListener.onAdFailedToLoad(LoadAdError.noFill());
                }
            }
        });
    }
}
