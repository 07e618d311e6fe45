// Stand-in for the Play Billing library's BillingResult (the Play Store is absent on this host).
// PurchaseActivity reads only the response code.
package com.android.billingclient.api;

public final class BillingResult {
    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
