/* Stand-in for Google Mobile Ads, which no registry serves: a test unit id
 * (ca-app-pub-3940256099942544/...) loads a blank test ad, any other id fails with "no fill". */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
