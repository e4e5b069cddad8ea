/* Stand-in for Google Play Billing 3.x, which no registry serves. It answers unpaid: no products
 * known, no purchase history, a purchase flow that ends without a purchase. */
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
