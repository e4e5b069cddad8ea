package com.android.billingclient.api;

/** Test code only: switches the billing stand-in to paid, and shows what is owned. */
public final class PaidStore {
    private PaidStore() {
    }

    public static void setPaid(boolean paid) {
        BillingClient.paid = paid;
        BillingClient.owned.clear();
    }

    public static int ownedCount() {
        return BillingClient.owned.size();
    }
}
