/*
 * Receives the nine callbacks that BillingManager makes and ignores each one. A screen can pass an
 * anonymous subclass and override only the outcomes it handles.
 */
package com.fendabex.livestreaming.util.gpPay;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.SkuDetails;

import java.util.List;

/** A BaseBillingUpdateListener that does nothing, for callers to override what they need. */
public class SimpleBillingUpdateListener extends BaseBillingUpdateListener {
    /**
     * BillingManager calls this only for an OK result with a non-empty purchase list.
     */
    @Override
    public void onPurchasesUpdated(List<Purchase> purchases) {
    }

    @Override
    public void onQuerySkuDetailSuccess(List<SkuDetails> skuDetailsList) {
    }

    @Override
    public void onQuerySkuDetailFailure(int code, String msg) {
    }

    @Override
    public void onConsumeFinished(String token, BillingResult result) {
    }

    @Override
    public void onBillingClientSetupFinished() {
    }

    /**
     * Also receives ITEM_UNAVAILABLE when launchBillingFlow gets no product, and the code OK when
     * an update arrives without purchases.
     */
    @Override
    public void onPurchasesFailure(int responseCode, String msg) {
    }

    @Override
    public void onPurchasesCancel() {
    }

    /**
     * When called from BillingManager, records is never null, though it may be empty.
     */
    @Override
    public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> records) {
    }

    /**
     * Called once per acknowledged history record.
     */
    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
    }
}
