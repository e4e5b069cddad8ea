/*
 * Defines the callbacks through which billing events reach the UI: purchase success, failure and
 * cancel, SKU detail query results, consumption, acknowledgement, purchase history and setup
 * completion. Every method is abstract, so a concrete subclass must implement each one.
 */
package com.fendabex.livestreaming.util.gpPay;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.BillingResult;

import java.util.List;

/**
 * Listener to the updates that happen when purchases list was updated or consumption of the
 * item was finished
 */
public abstract class BaseBillingUpdateListener {

    public abstract void onPurchasesUpdated(List<Purchase> purchases);
    public abstract void onQuerySkuDetailSuccess(List<SkuDetails> skuDetailsList);
    public abstract void onQuerySkuDetailFailure(int code,String msg);

    public abstract void onConsumeFinished(String token, BillingResult result);

    public abstract void onBillingClientSetupFinished();
    /**
     * Cancellation has its own callback, so a cancelled purchase does not arrive here as a
     * response code.
     */
    public abstract void onPurchasesFailure(int responseCode,String msg);
    public abstract void onPurchasesCancel();

    public abstract void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> records);
    public abstract void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
