/*
 * Wraps one BillingClient and turns the library's asynchronous callbacks into calls on a
 * BaseBillingUpdateListener. The constructor builds the client with this object as its
 * purchase-update listener. Product queries, purchases, history reads and consumes all go through
 * that client, so they depend on the connection that startServiceConnection opens; the task passed
 * to it is the place to queue the first call. Each result arrives later on a library callback, and
 * destroy closes the connection.
 */
package com.fendabex.livestreaming.util.gpPay;

import android.app.Activity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

/** The store connection of the VIP sheet; it reports every outcome to its listener. */
public class BillingManager implements PurchasesUpdatedListener {
    /**
     * Kept because launchBillingFlow needs an activity to show the store's purchase screen.
     */
    private final Activity activity;
    private final BaseBillingUpdateListener listener;
    private final BillingClient billingClient;

    public BillingManager(Activity activity, BaseBillingUpdateListener listener) {
        this.activity = activity;
        this.listener = listener;
        // Registering this object routes every purchase result, including those started by
        // launchBillingFlow, to onPurchasesUpdated. enablePendingPurchases lets the library report
        // purchases that are still awaiting payment.
        billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
    }

    /** Connects, then reports setup finished and runs the task, if any. */
    public void startServiceConnection(final Runnable task) {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Any code other than OK is dropped here: the listener hears nothing and the task
                // does not run.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    listener.onBillingClientSetupFinished();
                    if (task != null) {
                        task.run();
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * The result comes back through the listener: a success passes the SkuDetails list, and
     * anything else passes the response code and the debug text.
     */
    public void querySkuDetailAsyn(List<String> skuList, String type) {
        billingClient.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(skuList).setType(type).build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                        // An OK reply with a null list counts as a failure, so
                        // onQuerySkuDetailFailure can receive the code OK.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                            listener.onQuerySkuDetailSuccess(skuDetailsList);
                        } else {
                            listener.onQuerySkuDetailFailure(billingResult.getResponseCode(), billingResult.getDebugMessage());
                        }
                    }
                });
    }

    /** Reports the purchase history and acknowledges each purchase in it. */
    public void confirmHistoryPurchase(String type) {
        billingClient.queryPurchaseHistoryAsync(type, new PurchaseHistoryResponseListener() {
            @Override
            public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> records) {
                // A null list becomes an empty one, so neither the listener nor the loop below
                // ever sees null.
                List<PurchaseHistoryRecord> history = records == null ? new ArrayList<PurchaseHistoryRecord>() : records;
                // The history is passed on whatever the response code is, so the listener must
                // check billingResult itself.
                listener.onPurchaseHistoryResponse(billingResult, history);
                // One acknowledge request goes out per record, so the listener gets one
                // onAcknowledgePurchaseResponse per record as each reply arrives.
                for (PurchaseHistoryRecord record : history) {
                    billingClient.acknowledgePurchase(
                            AcknowledgePurchaseParams.newBuilder().setPurchaseToken(record.getPurchaseToken()).build(),
                            new AcknowledgePurchaseResponseListener() {
                                @Override
                                public void onAcknowledgePurchaseResponse(BillingResult result) {
                                    listener.onAcknowledgePurchaseResponse(result);
                                }
                            });
                }
            }
        });
    }

    /** Starts the store's purchase flow; a product the store does not know fails at once. */
    public void launchBillingFlow(SkuDetails skuDetails) {
        if (skuDetails == null) {
            listener.onPurchasesFailure(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE, "The product is not available.");
            return;
        }
        BillingResult result = billingClient.launchBillingFlow(activity,
                BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build());
        // Only a failure to start the flow is reported here; the purchase outcome itself arrives
        // later through onPurchasesUpdated.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            listener.onPurchasesFailure(result.getResponseCode(), result.getDebugMessage());
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        int code = billingResult.getResponseCode();
        // OK with a null or empty list falls through to onPurchasesFailure with the code OK, as
        // does every other code except USER_CANCELED.
        if (code == BillingClient.BillingResponseCode.OK && purchases != null && !purchases.isEmpty()) {
            listener.onPurchasesUpdated(purchases);
        } else if (code == BillingClient.BillingResponseCode.USER_CANCELED) {
            listener.onPurchasesCancel();
        } else {
            listener.onPurchasesFailure(code, billingResult.getDebugMessage());
        }
    }

    /**
     * Consuming uses up the purchase token. The reply hands the token back, so the listener can
     * match the result to its purchase.
     */
    public void consumeAsync(String purchaseToken) {
        billingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build(),
                new ConsumeResponseListener() {
                    @Override
                    public void onConsumeResponse(BillingResult billingResult, String token) {
                        listener.onConsumeFinished(token, billingResult);
                    }
                });
    }

    public void destroy() {
        // Closes the connection that startServiceConnection opened.
        billingClient.endConnection();
    }
}
