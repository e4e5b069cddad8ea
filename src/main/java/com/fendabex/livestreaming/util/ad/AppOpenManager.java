package com.fendabex.livestreaming.util.ad;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.fendabex.livestreaming.ZZApplication;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

/** Applies the Application Lifecycle to load and show ads for app launches. */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

  /**
   * Static, so it is shared by all instances.
   */
  private static boolean isShowingAd = false;
  private Activity currentActivity;
  private AppOpenAd appOpenAd = null;
  private AppOpenAd.AppOpenAdLoadCallback loadCallback;
  /** Keep track of the time an app open ad is loaded to ensure you don't show an expired ad. */
  private long loadTime = 0;
  private final ZZApplication myApplication;
  private static final String LOG_TAG = "AppOpenManager";
  /**
   * Overwritten on every fetchAd according to isOnline; this initial value only stands until the
   * first fetch.
   */
  private static String AD_UNIT_ID = AdUtils.Open_AdUnitId;
  /**
   * Constructor.
   */
  public AppOpenManager(ZZApplication myApplication) {
    this.myApplication = myApplication;
    // The activity callbacks keep currentActivity pointing at the started or resumed activity the
    // ad is shown over.
    this.myApplication.registerActivityLifecycleCallbacks(this);
    // Registers for lifecycle events; ON_START reaches onStart through
    // AppOpenManager_LifecycleAdapter.
    ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

  }

  /** LifecycleObserver method that shows the app open ad when the app moves to foreground. */
  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  public void onStart() {
      showAdIfAvailable();
  }

  /** Request an ad. */
  public void fetchAd() {
    // Have unused ad, no need to fetch another.
    if (isAdAvailable()) {
      return;
    }
    // A new callback for each fetch. A successful load stores the ad and stamps loadTime; a failed
    // one leaves appOpenAd null, so the next start tries again.
    loadCallback =
        new AppOpenAd.AppOpenAdLoadCallback() {
          /**
           * Called when an app open ad has loaded.
           *
           * @param ad the loaded app open ad.
           */
          @Override
          public void onAdLoaded(AppOpenAd ad) {
            appOpenAd = ad;
            loadTime = (new Date()).getTime();
          }
          /**
           * Called when an app open ad has failed to load.
           *
           * @param loadAdError the error.
           */
          @Override
          public void onAdFailedToLoad(LoadAdError loadAdError) {

          }
        };
    AdRequest request     = getAdRequest();
    AD_UNIT_ID=ZZApplication.isOnline?AdUtils.Open_AdUnitId:AdUtils.Open_AdUnitId_fortest;
    // orientation: portrait
    AppOpenAd.load(myApplication,AD_UNIT_ID,request, 1, loadCallback);
  }

  /** Creates and returns ad request. */
  private AdRequest getAdRequest() {
    return new AdRequest.Builder().build();
  }

  /** Utility method to check if ad was loaded more than n hours ago. */
  private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
    long dateDifference = (new Date()).getTime() - this.loadTime;
    long numMilliSecondsPerHour = 3600000;
    // Example: numHours 4 allows ages below 14,400,000 ms.
    return (dateDifference < (numMilliSecondsPerHour * numHours));
  }

  /** Check if ad exists and can be shown. */
  public boolean isAdAvailable() {
    // Ads older than four hours count as unavailable and are fetched again.
    return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
  }

  /** Shows the ad if one isn't already showing. */
  public void showAdIfAvailable() {
    // Only show ad if there is not already an app open ad currently showing
    // and an ad is available.
    if (!isShowingAd && isAdAvailable() ) {
      FullScreenContentCallback fullScreenContentCallback =
          new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
              // Set the reference to null so isAdAvailable() returns false.
              appOpenAd = null;
              isShowingAd = false;
              // After a dismiss the next ad is loaded right away, so it is ready for the following
              // start.
              if (ZZApplication.showThirdOpenscreen) {
                fetchAd();
              }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {}
            @Override
            public void onAdShowedFullScreenContent() {
              isShowingAd = true;
            }
          };
      appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);

      appOpenAd.show(currentActivity);
    }else{
      // The first start after launch only loads; the ad appears on a later start.
      if (ZZApplication.showThirdOpenscreen){
        fetchAd();
      }

    }

  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

  @Override
  public void onActivityStarted(Activity activity) {
    currentActivity = activity;
  }

  @Override
  public void onActivityResumed(Activity activity) {
    currentActivity = activity;
  }

  @Override
  public void onActivityStopped(Activity activity) {}

  @Override
  public void onActivityPaused(Activity activity) {}

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

  @Override
  public void onActivityDestroyed(Activity activity) {
    // Cleared on any destroy; the next start or resume sets it again.
    currentActivity = null;
  }
}
