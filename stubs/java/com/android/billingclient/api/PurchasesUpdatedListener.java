// Stand-in for the Play Billing library's PurchasesUpdatedListener (the Play Store is absent on this host);
// PurchaseActivity implements or passes it to the stand-in BillingClient.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
