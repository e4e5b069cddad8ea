/*
 * Decides whether a full-screen interstitial ad may be shown, then loads one and shows it as soon
 * as it arrives. The count of shown ads and the count of chances are kept in shared preferences,
 * which caps how often optional ads appear. getRandomAd checks the app-wide switch and, unless the
 * caller forces the ad, calls checkInterstitialAd's ratio test. loadInterstitialAd then does the
 * loading and showing, and raises both counters by one only after an optional ad has actually been
 * displayed. The three-argument overload also reports load, show and dismiss outcomes to a
 * listener held in a static field.
 */
package com.fendabex.livestreaming.util.ad;

import android.app.Activity;

import com.fendabex.livestreaming.ZZApplication;
import com.fendabex.livestreaming.util.LogUtils;
import com.fendabex.livestreaming.util.SharedPreferencesSettings;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdCommon {
    /**
     * Created lazily from the application context on first use, by checkInterstitialAd or by a
     * show callback, and then shared by every static method here.
     */
    private static SharedPreferencesSettings sps;
    /**
     * Holds the listener from the latest three-argument loadInterstitialAd call; a later call
     * replaces it, so callbacks from an earlier load still in flight report to the newer listener.
     */
    private static onAdClickListener adClickListener;

    public AdCommon() {
    }
    /**
     * Returns false when optional ads were already shown for at least 80 percent of counted
     * chances, and counts this check as one more chance. Example: shown 4 and total 4 give total 5
     * and 4/5 = 0.8, so total 5 is stored and the result is false. The next call computes 4/6,
     * about 0.67, and returns true without saving, so the stored total stays 5.
     */
    public static boolean checkInterstitialAd(){
        if (sps == null) {
            sps = new SharedPreferencesSettings(ZZApplication.getInstance().getApplicationContext());
        }
        long ll_interstitial_show_cnt = sps.getPreferenceValue("bozi_all_interstitial_show_cnt", 0L);
        long ll_interstitial_total_cnt = sps.getPreferenceValue("bozi_all_interstitial_total_cnt", 0L);
        LogUtils.t("ll_interstitial_show_cnt:" + ll_interstitial_show_cnt);
        LogUtils.t("ll_interstitial_total_cnt:" + ll_interstitial_total_cnt);
        // With either counter still at its default 0, nothing has been recorded yet, so the ad is
        // allowed and no counter changes.
        if (ll_interstitial_show_cnt == 0 || ll_interstitial_total_cnt == 0) {
            return true;
        } else {
            ll_interstitial_total_cnt++;
            // Multiplying by 1.0f forces float division; dividing the two long values directly
            // would give only 0 or 1.
            if (ll_interstitial_show_cnt * 1.0f / ll_interstitial_total_cnt >= 0.8f) {
                sps.setPreferenceValue("bozi_all_interstitial_total_cnt", ll_interstitial_total_cnt);
                LogUtils.t("checkInterstitialAd: return false;");
                return false;
            } else {
                LogUtils.t("checkInterstitialAd: return true;");
                return true;
            }
        }
    }
    //判断是否展示第三方插页广告
    public static boolean getRandomAd(boolean isMustShow) {
        // Gives false whenever third-party fullscreen ads are switched off, true when the caller
        // forces the ad, and otherwise the ratio test, which may also update the stored total.
        return ZZApplication.showThirdFullscreen ?
                isMustShow ? true : checkInterstitialAd()
                : false;
    }
    /**
     * Load failures here are dropped without any report. The counters change only once the ad is
     * really displayed, and only when isMustShow is false, so forced ads never count toward the 80
     * percent cap.
     */
    public static void loadInterstitialAd(final Activity context, boolean isMustShow) {
        AdRequest      adRequest     = new AdRequest.Builder().build();
        // isOnline selects the production unit id; otherwise the test id from AdUtils is used.
        String AD_UNIT_ID=ZZApplication.isOnline?AdUtils.Interstitial_AdUnitId:AdUtils.Interstitial_AdUnitId_fortest;
        InterstitialAd.load(context, AD_UNIT_ID, adRequest,  new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // Show the loaded ad right away.
                        showAd(context, interstitialAd);
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {

                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {

                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                LogUtils.t("oadInterstitialAd--The ad was shown.---加载了广告");

                                if (!isMustShow) {
                                    if (sps == null) {
                                        sps = new SharedPreferencesSettings(ZZApplication.getInstance().getApplicationContext());
                                    }
                                    // Each counter is read and written back separately; show and
                                    // total both rise by one, for example 2 of 3 becomes 3 of 4.
                                    long ll_interstitial_show_cnt = sps.getPreferenceValue("bozi_all_interstitial_show_cnt", 0L) + 1;
                                    sps.setPreferenceValue("bozi_all_interstitial_show_cnt", ll_interstitial_show_cnt);
                                    long ll_interstitial_total_cnt = sps.getPreferenceValue("bozi_all_interstitial_total_cnt", 0L) + 1;
                                    sps.setPreferenceValue("bozi_all_interstitial_total_cnt", ll_interstitial_total_cnt);
                                }

                            }
                        });

                    }
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        String message =loadAdError.getMessage();
                        String format = String.format("domain: %s, code: %d, message: %s", loadAdError.getDomain(), loadAdError.getCode(), loadAdError.getMessage());

                    }
                });
    }
    /**
     * Runs the same load-and-show flow as the two-argument overload, but reports each outcome to
     * the listener using onAdClickListener's state codes. A successful display reports 3 and then,
     * when the user closes the ad, 0.
     */
    public static void loadInterstitialAd(final Activity context, boolean isMustShow,onAdClickListener listener) {
        adClickListener =listener;
        AdRequest      adRequest     = new AdRequest.Builder().build();
        String AD_UNIT_ID=ZZApplication.isOnline?AdUtils.Interstitial_AdUnitId:AdUtils.Interstitial_AdUnitId_fortest;
        InterstitialAd.load(context, AD_UNIT_ID, adRequest,  new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // Show the loaded ad right away.
                        showAd(context, interstitialAd);
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                LogUtils.t("The ad was dismissed.关闭广告.");
                                adClickListener.AfterShowAd(0);
                            }
                            @Override
                            public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                                LogUtils.t("The ad failed to show.没有显示广告.");
                                LogUtils.t("The ad failed to show.没有显示广告:"+adError.getMessage());
                                adClickListener.AfterShowAd(1);
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                LogUtils.t("oadInterstitialAd--The ad was shown.---加载了广告");
                                // The shown state is reported before the counters are updated.
                                adClickListener.AfterShowAd(3);
                                if (!isMustShow) {
                                    if (sps == null) {
                                        sps = new SharedPreferencesSettings(ZZApplication.getInstance().getApplicationContext());
                                    }
                                    long ll_interstitial_show_cnt = sps.getPreferenceValue("bozi_all_interstitial_show_cnt", 0L) + 1;
                                    sps.setPreferenceValue("bozi_all_interstitial_show_cnt", ll_interstitial_show_cnt);
                                    long ll_interstitial_total_cnt = sps.getPreferenceValue("bozi_all_interstitial_total_cnt", 0L) + 1;
                                    sps.setPreferenceValue("bozi_all_interstitial_total_cnt", ll_interstitial_total_cnt);
                                }

                            }
                        });

                    }
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error.
                        String message =loadAdError.getMessage();
                        String format = String.format("domain: %s, code: %d, message: %s", loadAdError.getDomain(), loadAdError.getCode(), loadAdError.getMessage());
                        LogUtils.t("加载广告失败:error="+format);
                        // A load failure is reported as 2, and no display callback follows for
                        // this request.
                        adClickListener.AfterShowAd(2);
                    }
                });
    }
    /**
     * Does nothing for a null ad; otherwise displays it over the given activity.
     */
    public static void showAd(Activity activity, InterstitialAd interstitialAd) {
        if (interstitialAd != null) {
            interstitialAd.show(activity);
        }
    }
    // state: 0 关闭, 1 显示失败, 2 加载失败, 3 已显示
    public interface onAdClickListener {
        /**
         * Called from the ad library callbacks with one of the four state codes listed above.
         */
        public abstract void AfterShowAd(int state);
    }
}
