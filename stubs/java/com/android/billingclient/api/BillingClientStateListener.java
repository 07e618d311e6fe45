// Stand-in for the Play Billing library's BillingClientStateListener (the Play Store is absent on this host);
// PurchaseActivity implements or passes it to the stand-in BillingClient.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);
    void onBillingServiceDisconnected();
}
