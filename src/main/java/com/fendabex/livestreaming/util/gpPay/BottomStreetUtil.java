/*
 * Lets the user pick one of three in-app products from a bottom sheet and buy it through Google
 * Play Billing. The constructor loads the product list from shared preferences as JSON and then
 * opens a billing connection. When setup finishes, the product ids are sent as a SKU details
 * query, and the returned details are cached by SKU. show() builds the dialog once, card taps set
 * currentIndex, and the pay button launches the purchase for the cached details at that index. A
 * completed purchase is consumed and confirmed with a toast, and onDestroy releases the billing
 * manager.
 */
package com.fendabex.livestreaming.util.gpPay;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.BillingResult;
import com.fendabex.livestreaming.R;
import com.fendabex.livestreaming.activity.ProgressWebActivity;
import com.fendabex.livestreaming.util.SharedPreferencesSettings;
import com.fendabex.livestreaming.util.entity.PurchaseProductBean;
import com.fendabex.livestreaming.widget.DialogMaker;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BottomStreetUtil {

    private Context mContext;
    private BottomSheetDialog bottomSheetDialog;
    private BottomSheetBehavior mDialogBehavior;
    /**
     * Products in the order of the stored JSON array; positions 0 to 2 fill the three cards, and
     * currentIndex indexes into this list.
     */
    private List<PurchaseProductBean> purchaseProductBeans = new ArrayList<PurchaseProductBean>();
    Handler mHandler;

    /**
     * Position of the selected card, 0 to 2, written only by the card click handlers and by the
     * reset at the start of bottomSheet.
     */
    int currentIndex = 0;
    /**
     * SKU details keyed by product id and filled by the details query callback; entries are added
     * or overwritten but never removed.
     */
    public Map<String,SkuDetails> skusWithSkuDetails = new HashMap<String, SkuDetails>();
    BillingManager mBillingManager;
    private SharedPreferencesSettings sps;
    /**
     * The context must be an Activity because it is cast for the BillingManager; any other Context
     * throws ClassCastException here.
     */
    public BottomStreetUtil(Context mContext) {
        this.mContext = mContext;
        sps = new SharedPreferencesSettings(mContext);
        // Parsed before the billing manager exists, so the product ids are in place when setup
        // finishes and the SKU list is built from them.
        parsePurchaseProducts();
        mHandler = new Handler();
        mBillingManager = new BillingManager((Activity) this.mContext, new SimpleBillingUpdateListener(){

            @Override
            public void onPurchasesUpdated(List<Purchase> purchases) {
                String msg = "购买成功："+purchases.get(0).toString();
                /**
                 * 付款成功
                 */
                onPurchaseDone(purchases);
            }

            @Override
            public void onPurchasesFailure(int responseCode,String msg) {
                Toast.makeText(BottomStreetUtil.this.mContext,"购买失败",Toast.LENGTH_SHORT).show();
                msg = "购买失败[code："+responseCode+",message："+msg+"]";
            }

            @Override
            public void onPurchasesCancel() {
                Toast.makeText(BottomStreetUtil.this.mContext,"取消购买",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> records) {
                super.onPurchaseHistoryResponse(billingResult, records);
                String msg = records.size()+"==onPurchaseHistoryResponse="+billingResult.getResponseCode();
            }

            @Override
            public void onBillingClientSetupFinished() {
                // Collects the ids in list order; with an empty product list the query is sent
                // with an empty SKU list.
                List<String> skuList = new ArrayList<> ();
                for (PurchaseProductBean productBean:purchaseProductBeans) {
                    skuList.add(productBean.getId());
                }
                // Both calls use the "inapp" product type, the one-time products that
                // onPurchaseDone later consumes.
                mBillingManager.querySkuDetailAsyn(skuList, "inapp");
                mBillingManager.confirmHistoryPurchase("inapp");
            }

            @Override
            public void onQuerySkuDetailSuccess(List<SkuDetails> skuDetailsList) {
                super.onQuerySkuDetailSuccess(skuDetailsList);
                String msg = "onQuerySkuDetailSuccess="+skuDetailsList.size();
                // A SKU returned twice keeps its last details object, because put replaces the
                // earlier value.
                for (SkuDetails skuDetails:skuDetailsList) {
                    skusWithSkuDetails.put(skuDetails.getSku(),skuDetails);
                }
            }

            @Override
            public void onQuerySkuDetailFailure(int code,String msg) {
                super.onQuerySkuDetailFailure(code, msg);
                msg = "onQuerySkuDetailFailure="+code;
                // Routes the failure to onSkusError, which closes any progress dialog still
                // showing.
                onSkusError(code);
            }

            @Override
            public void onConsumeFinished(String token, BillingResult result) {
                super.onConsumeFinished(token, result);
                String msg = "onConsumeFinished="+result.getResponseCode();
            }

            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                super.onAcknowledgePurchaseResponse(billingResult);
                String msg = "onAcknowledgePurchaseResponse="+billingResult.getResponseCode();
            }
        });
        // Runs last, after the listener is wired, because setup completion is what triggers the
        // SKU query.
        mBillingManager.startServiceConnection(null);
    }


    private void bottomSheet() {
        // Resets the selection to the first product on every call, including when the cached
        // dialog is reused.
        currentIndex = 0;
        // The view tree and dialog are built only on the first call; later calls skip this block
        // and just show the existing dialog.
        if (bottomSheetDialog==null) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_bottomstreet, null, false);

            RelativeLayout rl_1_bg = view.findViewById(R.id.rl_1_bg);
            TextView tv_1_time = view.findViewById(R.id.tv_1_time);
            TextView tv_1_price = view.findViewById(R.id.tv_1_price);
            TextView tv_1_persent = view.findViewById(R.id.tv_1_persent);
            TextView tv_desc3 = view.findViewById(R.id.tv_desc3);
            // Reading indexes 0, 1 and 2 needs at least three parsed products. With fewer, get
            // throws IndexOutOfBoundsException before the dialog is assigned, so bottomSheetDialog
            // stays null and the next call tries again.
            tv_1_price.setText(purchaseProductBeans.get(0).getTitle());
            tv_1_time.setText(purchaseProductBeans.get(0).getDesc1());
            tv_1_persent.setText(purchaseProductBeans.get(0).getDesc2());
            tv_desc3.setText(purchaseProductBeans.get(0).getDesc3());

            RelativeLayout rl_2_bg = view.findViewById(R.id.rl_2_bg);
            TextView tv_time2 = view.findViewById(R.id.tv_time2);
            TextView tv_price2 = view.findViewById(R.id.tv_price2);
            TextView tv_persent2 = view.findViewById(R.id.tv_persent2);
            tv_price2.setText(purchaseProductBeans.get(1).getTitle());
            tv_time2.setText(purchaseProductBeans.get(1).getDesc1());
            tv_persent2.setText(purchaseProductBeans.get(1).getDesc2());
            // Only the first card shows its desc2 and desc3 text; the second and third cards hide
            // their desc2 view.
            tv_persent2.setVisibility(View.GONE);

            RelativeLayout rl_3_bg = view.findViewById(R.id.rl_3_bg);
            TextView tv_time3 = view.findViewById(R.id.tv_time3);
            TextView tv_price3 = view.findViewById(R.id.tv_price3);
            TextView tv_persent3 = view.findViewById(R.id.tv_persent3);
            tv_price3.setText(purchaseProductBeans.get(2).getTitle());
            tv_time3.setText(purchaseProductBeans.get(2).getDesc1());
            tv_persent3.setText(purchaseProductBeans.get(2).getDesc2());
            tv_persent3.setVisibility(View.GONE);

            Button button = view.findViewById(R.id.btn_start_pay);

            TextView tv_tips = view.findViewById(R.id.tv_tips);
            TextView tv_user = view.findViewById(R.id.tv_user);
            TextView tv_privacy = view.findViewById(R.id.tv_privacy);

            // Initial styling marks card 1 as selected, with white text on the select background,
            // and the other two as grey on the normal background.
            rl_1_bg.setBackgroundResource(R.drawable.background_year_select);
            tv_1_time.setTextColor(Color.parseColor("#FFFFFF"));
            tv_1_price.setTextColor(Color.parseColor("#FFFFFF"));
            tv_1_persent.setTextColor(Color.parseColor("#FFFFFF"));
            tv_desc3.setTextColor(Color.parseColor("#FFFFFF"));
            rl_2_bg.setBackgroundResource(R.drawable.background_year_normal);
            tv_time2.setTextColor(Color.parseColor("#6E6E6E"));
            tv_price2.setTextColor(Color.parseColor("#6E6E6E"));
            rl_3_bg.setBackgroundResource(R.drawable.background_year_normal);
            tv_time3.setTextColor(Color.parseColor("#6E6E6E"));
            tv_price3.setTextColor(Color.parseColor("#6E6E6E"));
            // Each card handler repaints all three cards so that one has the select background,
            // then stores its own position in currentIndex.
            rl_1_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rl_1_bg.setBackgroundResource(R.drawable.background_year_select);
                    tv_1_time.setTextColor(Color.parseColor("#FFFFFF"));
                    tv_1_price.setTextColor(Color.parseColor("#FFFFFF"));
                    tv_1_persent.setTextColor(Color.parseColor("#FFFFFF"));
                    tv_desc3.setTextColor(Color.parseColor("#FFFFFF"));
                    rl_2_bg.setBackgroundResource(R.drawable.background_year_normal);
                    tv_time2.setTextColor(Color.parseColor("#6E6E6E"));
                    tv_price2.setTextColor(Color.parseColor("#6E6E6E"));
                    rl_3_bg.setBackgroundResource(R.drawable.background_year_normal);
                    tv_time3.setTextColor(Color.parseColor("#6E6E6E"));
                    tv_price3.setTextColor(Color.parseColor("#6E6E6E"));
                    currentIndex = 0;
                }
            });

            rl_2_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rl_1_bg.setBackgroundResource(R.drawable.background_year_normal);
                    tv_1_time.setTextColor(Color.parseColor("#6E6E6E"));
                    tv_1_price.setTextColor(Color.parseColor("#6E6E6E"));
                    tv_1_persent.setTextColor(Color.parseColor("#6E6E6E"));
                    tv_desc3.setTextColor(Color.parseColor("#FFFFFF"));
                    rl_2_bg.setBackgroundResource(R.drawable.background_year_select);
                    tv_time2.setTextColor(Color.parseColor("#FFFFFF"));
                    tv_price2.setTextColor(Color.parseColor("#FFFFFF"));
                    rl_3_bg.setBackgroundResource(R.drawable.background_year_normal);
                    tv_time3.setTextColor(Color.parseColor("#6E6E6E"));
                    tv_price3.setTextColor(Color.parseColor("#6E6E6E"));
                    currentIndex = 1;
                }
            });

            rl_3_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rl_1_bg.setBackgroundResource(R.drawable.background_year_normal);
                    tv_1_time.setTextColor(Color.parseColor("#6E6E6E"));
                    tv_1_price.setTextColor(Color.parseColor("#6E6E6E"));
                    tv_1_persent.setTextColor(Color.parseColor("#6E6E6E"));
                    tv_desc3.setTextColor(Color.parseColor("#FFFFFF"));
                    rl_2_bg.setBackgroundResource(R.drawable.background_year_normal);
                    tv_time2.setTextColor(Color.parseColor("#6E6E6E"));
                    tv_price2.setTextColor(Color.parseColor("#6E6E6E"));
                    rl_3_bg.setBackgroundResource(R.drawable.background_year_select);
                    tv_time3.setTextColor(Color.parseColor("#FFFFFF"));
                    tv_price3.setTextColor(Color.parseColor("#FFFFFF"));
                    currentIndex = 2;
                }
            });

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Looks up details by the selected product's id. If the query has not returned
                    // yet, or Play did not return that id, the map yields null, and that null is
                    // passed to launchBillingFlow unchanged.
                    SkuDetails skuDetails = skusWithSkuDetails.get(purchaseProductBeans.get(currentIndex).getId());
                    mBillingManager.launchBillingFlow(skuDetails);
                }
            });

            tv_tips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });

            tv_user.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProgressWebActivity.start(mContext,"Pay Terms of Service","https://www.liveapp.example/term.html");
                }
            });

            tv_privacy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProgressWebActivity.start(mContext,"Privacy Policy","https://www.liveapp.example/privacy.html");
                }
            });
            bottomSheetDialog = new BottomSheetDialog(mContext,R.style.BottomSheetDialog);
            bottomSheetDialog.setCanceledOnTouchOutside(true);
            /**
             * 背景不变暗
             */
            bottomSheetDialog.getWindow().setDimAmount(0);
            bottomSheetDialog.setContentView(view);
            // The behavior comes from the content view's parent, the sheet container created by
            // setContentView. The peek height below is the full display height in pixels, for
            // example 2340 on a 1080x2340 screen, so the sheet opens at full height.
            mDialogBehavior = BottomSheetBehavior.from((View)view.getParent());
            /**
             * 第一次弹起的高度
             */
            mDialogBehavior.setPeekHeight(getWindowHeight());
        }

        bottomSheetDialog.show();
        // Registered on every show, replacing the earlier callback on the same behavior object.
        mDialogBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // 5: 已隐藏
                if (newState==5) {
                    // Dismissing when the sheet is swiped away, then setting the collapsed state,
                    // keeps the reused behavior from staying hidden, so the next show() brings the
                    // sheet back on screen.
                    bottomSheetDialog.dismiss();
                    /**
                     * 设置为折叠状态
                     */
                    mDialogBehavior.setState(4);
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }
        });
    }

    /**
     * Display height in pixels from the resource display metrics, used as the sheet's peek height.
     */
    private int getWindowHeight(){
        Resources res = mContext.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        return dm.heightPixels;
    }


    /**
     * Passes teardown to the billing manager; call it from the owning Activity's teardown.
     */
    public void onDestroy(){
        if(mBillingManager != null){
            mBillingManager.destroy();
        }
    }


    /**
     * 付款成功
     */
    public void onPurchaseDone(List<Purchase> purchases) {
        // Consumes only the first purchase, using its token; the success toast appears even when
        // the list is null or empty. Consuming an in-app product lets Play sell the same product
        // again.
        String msg = "onPurchaseDone=="+purchases;
        if (purchases != null && !purchases.isEmpty()) {
            Purchase purchase = purchases.get(0);
            // 未consume的manage product以及已付款過了，但需要consume的consumable product
            mBillingManager.consumeAsync(purchase.getPurchaseToken());
        }
        Toast.makeText(mContext,"订阅成功！",Toast.LENGTH_SHORT).show();
    }

    /**
     * 获取skus详情失败
     */
    public void onSkusError(int code){
        // Only closes the shared progress dialog; the code is used nowhere else.
        String msg = "onSkusError=="+code;
        DialogMaker.dismissProgressDialog();
    }



    //////////////////////////////////////////////////JSON 解析//////////////////////////////////////////////
    public void parsePurchaseProducts(){
        // Reads the product JSON array stored under "purchaseProducts", with an empty string as
        // the default. That default makes the JSONArray constructor throw, which is caught,
        // leaving the list empty.
        String purchaseProducts = sps.getPreferenceValue("purchaseProducts","");
        try {
            // Clearing first means a repeat call replaces the list instead of appending
            // duplicates.
            purchaseProductBeans.clear();
            JSONArray productArray = new JSONArray(purchaseProducts);
            for (int i=0;i<productArray.length();i++){
                JSONObject priceJson = productArray.getJSONObject(i);
                // Each object needs id, title, desc1, desc2 and desc3. A missing key throws and
                // ends the loop, keeping products already added; if the second of three objects
                // lacks desc3, the list holds one product.
                String id = priceJson.getString("id");
                String title = priceJson.getString("title");
                String desc1 = priceJson.getString("desc1");
                String desc2 = priceJson.getString("desc2");
                String desc3 = priceJson.getString("desc3");
                PurchaseProductBean productBean = new PurchaseProductBean();
                productBean.setId(id);
                productBean.setTitle(title);
                productBean.setDesc1(desc1);
                productBean.setDesc2(desc2);
                productBean.setDesc3(desc3);
                purchaseProductBeans.add(productBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Public entry point for the purchase sheet; it needs at least three loaded products.
     */
    public void show() {
        bottomSheet();
    }

}
