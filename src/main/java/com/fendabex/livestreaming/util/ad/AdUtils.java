/*
 * Holds the ad unit id strings used by the ad loaders, each in a test form and a production form;
 * AdCommon and AppOpenManager choose between a pair by ZZApplication.isOnline.
 */
package com.fendabex.livestreaming.util.ad;

public class AdUtils {

    //测试id
    public static final    String Interstitial_AdUnitId_fortest  = "ca-app-pub-3940256099942544/1033173712";//测试插屏id
    public static final    String Interstitial_openapp_AdUnitId_fortest  = "ca-app-pub-3940256099942544/1033173712";//测试打开插屏id
    public static final    String Open_AdUnitId_fortest  = "ca-app-pub-3940256099942544/3419835294";//打开页面广告※
    public static final    String Banner_AdUnitId_fortest  = "ca-app-pub-3940256099942544/6300978111";//横幅广告
    /**
     * Production ids are used only when ZZApplication.isOnline is true; this entry and the
     * open-app interstitial entry hold the same value.
     */
    public static final    String Interstitial_AdUnitId  = "YOUR_INTERSTITIAL_AD_UNIT_ID";//正常插屏id
    //打开插屏id
    public static final    String Interstitial_openapp_AdUnitId  = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public static final    String Open_AdUnitId  = "YOUR_OPEN_AD_UNIT_ID";//打开页面广告※
    public static final    String Banner_AdUnitId  = "YOUR_BANNER_AD_UNIT_ID";//横幅广告
}
