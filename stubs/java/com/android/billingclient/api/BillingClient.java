// Stand-in for the Play Billing library's BillingClient. The Play Store is absent on this host,
// so PurchaseActivity talks to this plain class instead. It connects, holds no product and no
// purchase and answers unpaid. No key, setting or date changes that: only a test's own call to
// BillingClient.TestStore gives it a product or a purchase.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The Play Store is not involved: every answer is posted through a Handler on the main looper, so
 * a Robolectric test sees a callback only after it runs that looper.
 */
public class BillingClient {

    /**
     * Only a subset of the library's codes: the library also has codes such as ERROR and
     * BILLING_UNAVAILABLE, which this stub never returns.
     */
    public static final class BillingResponseCode {
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private ProductType() {
        }
    }

    public static final class FeatureType {
        public static final String SUBSCRIPTIONS = "subscriptions";

        private FeatureType() {
        }
    }

    /**
     * For tests only. The store starts empty and the app never fills it; a test gives it a
     * product (then launchBillingFlow for that product delivers a purchase to the
     * PurchasesUpdatedListener) or an owned purchase (then queryPurchasesAsync returns it).
     */
    public static final class TestStore {
        static final List<ProductDetails> products = new ArrayList<>();
        // Owned purchases by token, each with its product type.
        static final Map<String, Purchase> purchases = new LinkedHashMap<>();
        static final Map<String, String> purchaseTypes = new LinkedHashMap<>();
        static int purchaseCount = 0;

        private TestStore() {
        }

        public static synchronized void addProduct(ProductDetails product) {
            products.add(product);
        }

        public static synchronized void addPurchase(String productType, Purchase purchase) {
            purchases.put(purchase.getPurchaseToken(), purchase);
            purchaseTypes.put(purchase.getPurchaseToken(), productType);
        }

        public static synchronized void clear() {
            products.clear();
            purchases.clear();
            purchaseTypes.clear();
        }
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Ignored here; in the library this turns on support for pending purchases.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(context, listener);
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    private final Context context;
    private final PurchasesUpdatedListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Ready at once and always OK, while the library binds to the Play Store service and can fail;
     * this stub never calls onBillingServiceDisconnected.
     */
    public void startConnection(final BillingClientStateListener stateListener) {
        ready = true;
        mainHandler.post(() -> stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK)));
    }

    public void endConnection() {
        ready = false;
    }

    /**
     * Answers from a fixed rule instead of asking the store: once ready, only SUBSCRIPTIONS is OK.
     */
    public BillingResult isFeatureSupported(String feature) {
        if (!ready) {
            return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED);
        }
        return new BillingResult(FeatureType.SUBSCRIPTIONS.equals(feature)
                ? BillingResponseCode.OK : BillingResponseCode.FEATURE_NOT_SUPPORTED);
    }

    /**
     * Answers the held products among those asked for. With none of them held the answer is
     * ITEM_UNAVAILABLE and an empty list: PurchaseActivity asks again for the one-game item
     * until an OK answer names it, so an OK with an empty list would never settle.
     */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, final ProductDetailsResponseListener responseListener) {
        if (!ready) {
            post(() -> responseListener.onProductDetailsResponse(
                    new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED), new ArrayList<>()));
            return;
        }
        final List<ProductDetails> found = new ArrayList<>();
        synchronized (TestStore.class) {
            for (QueryProductDetailsParams.Product asked : params.getProductList()) {
                ProductDetails held = heldProduct(asked.getProductId());
                if (held != null && held.getProductType().equals(asked.getProductType())) {
                    found.add(held);
                }
            }
        }
        final int code = found.isEmpty() ? BillingResponseCode.ITEM_UNAVAILABLE : BillingResponseCode.OK;
        post(() -> responseListener.onProductDetailsResponse(new BillingResult(code), found));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, final PurchasesResponseListener responseListener) {
        if (!ready) {
            post(() -> responseListener.onQueryPurchasesResponse(
                    new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED), new ArrayList<>()));
            return;
        }
        final List<Purchase> owned = new ArrayList<>();
        synchronized (TestStore.class) {
            for (Map.Entry<String, Purchase> e : TestStore.purchases.entrySet()) {
                if (params.getProductType().equals(TestStore.purchaseTypes.get(e.getKey()))) {
                    owned.add(e.getValue());
                }
            }
        }
        post(() -> responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), owned));
    }

    /**
     * For a held product the purchase goes through at once: it becomes owned and is delivered
     * to the PurchasesUpdatedListener. Anything else is answered ITEM_UNAVAILABLE (or
     * ITEM_ALREADY_OWNED for a subscription already owned), both here and to the listener.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return deliver(BillingResponseCode.SERVICE_DISCONNECTED, null);
        }
        List<BillingFlowParams.ProductDetailsParams> list = params.getProductDetailsParamsList();
        if (list.isEmpty()) {
            return deliver(BillingResponseCode.ITEM_UNAVAILABLE, null);
        }
        ProductDetails asked = list.get(0).getProductDetails();
        Purchase purchase;
        synchronized (TestStore.class) {
            ProductDetails held = heldProduct(asked.getProductId());
            if (held == null) {
                return deliver(BillingResponseCode.ITEM_UNAVAILABLE, null);
            }
            if (ProductType.SUBS.equals(held.getProductType()) && ownedToken(held.getProductId()) != null) {
                return deliver(BillingResponseCode.ITEM_ALREADY_OWNED, null);
            }
            int n = ++TestStore.purchaseCount;
            // With an empty signature and a running count, the third purchase gets order-3 and
            // token-3, unlike the library's store-issued tokens.
            String json = "{\"orderId\":\"order-" + n + "\""
                    + ",\"packageName\":" + org.json.JSONObject.quote(context.getPackageName())
                    + ",\"productId\":" + org.json.JSONObject.quote(held.getProductId())
                    + ",\"purchaseTime\":" + System.currentTimeMillis()
                    + ",\"purchaseState\":0"
                    + ",\"purchaseToken\":\"token-" + n + "\""
                    + ",\"acknowledged\":false}";
            try {
                purchase = new Purchase(json, "");
            } catch (org.json.JSONException e) {
                throw new IllegalStateException(e);
            }
            TestStore.addPurchase(held.getProductType(), purchase);
        }
        return deliver(BillingResponseCode.OK, Collections.singletonList(purchase));
    }

    /**
     * Acknowledges locally with no server call, so isAcknowledged on the held Purchase turns true.
     */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener responseListener) {
        int code;
        synchronized (TestStore.class) {
            Purchase owned = TestStore.purchases.get(params.getPurchaseToken());
            if (!ready) {
                code = BillingResponseCode.SERVICE_DISCONNECTED;
            } else if (owned == null) {
                code = BillingResponseCode.ITEM_NOT_OWNED;
            } else {
                owned.markAcknowledged();
                code = BillingResponseCode.OK;
            }
        }
        final int result = code;
        post(() -> responseListener.onAcknowledgePurchaseResponse(new BillingResult(result)));
    }

    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener responseListener) {
        int code;
        synchronized (TestStore.class) {
            if (!ready) {
                code = BillingResponseCode.SERVICE_DISCONNECTED;
            } else if (TestStore.purchases.remove(params.getPurchaseToken()) == null) {
                code = BillingResponseCode.ITEM_NOT_OWNED;
            } else {
                TestStore.purchaseTypes.remove(params.getPurchaseToken());
                code = BillingResponseCode.OK;
            }
        }
        final int result = code;
        post(() -> responseListener.onConsumeResponse(new BillingResult(result), params.getPurchaseToken()));
    }

    private BillingResult deliver(final int code, final List<Purchase> purchases) {
        post(() -> listener.onPurchasesUpdated(new BillingResult(code), purchases));
        return new BillingResult(code);
    }

    private void post(Runnable r) {
        mainHandler.post(r);
    }

    private static ProductDetails heldProduct(String productId) {
        for (ProductDetails p : TestStore.products) {
            if (p.getProductId().equals(productId)) {
                return p;
            }
        }
        return null;
    }

    private static String ownedToken(String productId) {
        for (Purchase p : TestStore.purchases.values()) {
            if (p.getSkus().contains(productId)) {
                return p.getPurchaseToken();
            }
        }
        return null;
    }
}
