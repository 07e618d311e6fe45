// Stand-in for the Play Billing library's PurchasesResponseListener (the Play Store is absent on this host);
// PurchaseActivity implements or passes it to the stand-in BillingClient.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
