package jp.fendario.tigerstv.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.google.gson.Gson

import java.net.URLEncoder

import jp.fendario.tigerstv.coroutines.LifecycleScope
import jp.fendario.tigerstv.coroutines.LifecycleScopeSupport
import jp.fendario.tigerstv.coroutines.bindLaunch
import jp.fendario.tigerstv.databinding.ActivityPurchaseBinding
import jp.fendario.tigerstv.helpers.setCookies
import jp.fendario.tigerstv.models.AppPreference
import jp.fendario.tigerstv.models.Config
import jp.fendario.tigerstv.models.Repository
import jp.fendario.tigerstv.models.data.Receipt
import jp.fendario.tigerstv.viewmodels.PurchaseViewModel

/**
 * Registered as both the purchases listener and the product details listener, so every purchase
 * result lands in onPurchasesUpdated and every details query lands in onProductDetailsResponse,
 * whichever method started it.
 */
class PurchaseActivity : AppCompatActivity(), PurchasesUpdatedListener, ProductDetailsResponseListener, LifecycleScopeSupport {

    companion object {
        /**
         * Used as both the key and the value of the extra in the result intent set when the page
         * follows the fcincentive link.
         */
        const val FCINCENTIVE = "fcincentive"
    }

    lateinit var binding: ActivityPurchaseBinding
    /**
     * Scope bound to this activity; every bindLaunch block in this class runs in it.
     */
    override val scope: LifecycleScope = LifecycleScope(this)

    lateinit var billingClient: BillingClient

    /**
     * pageLoading compares each navigated URL to these with exact string equality, so extra query
     * text on a link means no match.
     */
    private val url_monthly = "native://purchase-monthly"
    private val url_today = "native://purchase-today"
    private val url_restore = "native://purchase-restore"
    private val url_fcincentive = "native://purchase-fcincentive"

    /**
     * Product IDs, used both to build details queries and to compare against the first SKU of each
     * returned purchase.
     */
    private val iab_monthly = "tigerstv_subscription_monthly"
    private val iab_today = "tigerstv_item_1game"
    /**
     * Passed unchanged as the signature argument of every server notification below.
     */
    private val dataSignature = "YOUR_GOOGLE_PLAY_LICENSE_KEY"

    /**
     * Stays true until the one-game item's details arrive. While it is true, details responses
     * fill the price and name fields and every successful billing setup restarts the initial
     * query; once false, details responses launch a billing flow instead.
     */
    private var isInit=true;
    /**
     * These hold URL-encoded text and stay empty strings if the matching product never returns
     * details.
     */
    private var monthlyPrice:String=""
    private var monthlyName:String=""
    private var todayPrice:String=""
    private var todayName:String=""

    private lateinit var repository: Repository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding  = ActivityPurchaseBinding.inflate(layoutInflater)

        // Copies the account's stored cookie, or an empty string when none is stored, onto the
        // service URL before any page loads; flush writes the cookie store out.
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        cookieManager.setCookies(Config.getServiceUrl(), AppPreference.Account(this).cookie ?: "")
        cookieManager.flush()

        setContentView(binding.root)

        binding.webview.webChromeClient = CustomWebChromeClient()
        binding.webview.webViewClient = CustomWebViewClient()

        binding.webview.settings.javaScriptEnabled = true
        binding.webview.settings.userAgentString = Config.userAgentString

        repository = Repository(application)

        // The library requires enablePendingPurchases before build; setListener(this) routes
        // purchase results to onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(applicationContext)
                .setListener(this)
                .enablePendingPurchases()
                .build()

        // No action is passed; the setup callback itself starts the initial product query because
        // isInit is still true.
        startServiceConnection(null)

    }

    override fun onDestroy() {
        super.onDestroy()

        // Releases the billing connection tied to this activity.
        billingClient.endConnection()
    }


    /**
     * While a purchase or restore is running, every key is swallowed and a wait message is shown.
     * Otherwise RESULT_OK is set before default handling, so the caller gets RESULT_OK after a
     * back press.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if(binding.progress.visibility==View.VISIBLE){
            Toast.makeText(this, "購入または復元中です\nしばらくお待ちください", Toast.LENGTH_SHORT).show()
            return true
        }

        setResult(RESULT_OK)

        return super.onKeyDown(keyCode, event)
    }

    /**
     * Checks the subscriptions feature, then queries the monthly product; since isInit is false
     * after setup, the details response launches the billing flow.
     */
    private fun purchaseSubscription() = bindLaunch{
        if(!areSubscriptionsSupported()) {
            showError("お使いの端末は定期購読に対応していません")
            return@bindLaunch
        }

        retrieveSubscriptionItems()
    }

    /**
     * If a receipt from an earlier one-time purchase is still stored, it is resent to the server
     * instead of starting a new purchase; only with no stored receipt does the in-app details
     * query run, and its response launches the purchase.
     */
    private fun purchaseInAppItems() = bindLaunch {
        binding.progress.visibility = View.VISIBLE

        val jsonReceipt = loadReceipt()
        if(jsonReceipt!=null) {
            val receipt = loadReceiptObject()
            if (receipt != null) {
                notifyProductPurchase(receipt, jsonReceipt)
            }
        } else {
            retrieveInAppItems()
        }
    }

    /**
     * Restore state: the list from queryPurchasesAsync and a cursor into it, read by beginRestore
     * and advanced by nextRestore.
     */
    private var subscriptionResult:List<Purchase>? = null
    private var subscriptionResultIndex=0
    private fun purchaseRestore(){
        if(!areSubscriptionsSupported()) {
            showError("お使いの端末は定期購読に対応していません")
            return
        }

        binding.progress.visibility = View.VISIBLE
        // The literal "subs" is the subscription product type. A non-OK response, a null list or
        // an empty list all end in failedRestore.
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("subs").build()) { billingResult, list ->
            subscriptionResult = list
            if(billingResult.responseCode == BillingClient.BillingResponseCode.OK && subscriptionResult!=null && subscriptionResult!!.count()>0){
                subscriptionResultIndex=0;
                beginRestore();
            } else {
                failedRestore()
            }
        }
    }

    /**
     * Acknowledges the entry at the cursor with isRestore true; notifySubscription calls
     * nextRestore when the server rejects it. With two purchases, a rejected first entry moves the
     * index to 1; if that one is also rejected the index becomes 2, equal to the count, and
     * failedRestore runs.
     */
    private fun beginRestore(){
        acknowledgePurchase(subscriptionResult!![subscriptionResultIndex], true)
    }

    private fun nextRestore(){
        subscriptionResultIndex++;
        if(subscriptionResultIndex < subscriptionResult!!.count()){
            beginRestore()
        } else {
            failedRestore()
        }
    }

    /**
     * Wrapped in runOnUiThread because this is reached from billing callbacks and coroutines as
     * well as the UI thread.
     */
    private fun failedRestore(){
        //復元できなかった場合
        runOnUiThread {
            binding.progress.visibility = View.GONE

            AlertDialog.Builder(this)
                .setMessage("復元できませんでした")
                .setPositiveButton("OK") { _, _ ->
                }.show()
        }
    }

    /**
     * When already connected, the action runs immediately. Otherwise it runs from the setup
     * callback only on an OK result; any other result drops it silently. A disconnect only clears
     * readiness, so the next call here reconnects.
     */
    private fun startServiceConnection(executeOnSuccess: Runnable?) {
        if(billingClient.isReady) {
            executeOnSuccess?.run()
            return
        }

        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                val billingResponseCode = billingResult.responseCode
                if (billingResponseCode == BillingClient.BillingResponseCode.OK) {
                    executeOnSuccess?.run()

                    // While isInit holds, every successful setup also starts the subscription
                    // details query that begins the initial chain.
                    if(isInit){
                        retrieveSubscriptionItems()
                    }
                }
            }

            override fun onBillingServiceDisconnected() {
            }
        })
    }

    /**
     * The result arrives in onProductDetailsResponse, whose behaviour depends on isInit.
     */
    internal fun retrieveSubscriptionItems(){
        Log.d("purchase", "retrieveSubscriptionItems")

        startServiceConnection(Runnable {
            val productList = listOf(QueryProductDetailsParams.Product.newBuilder()
                .setProductId(iab_monthly)
                .setProductType(BillingClient.ProductType.SUBS).build())
            val params = QueryProductDetailsParams.newBuilder().setProductList(productList).build()

            billingClient.queryProductDetailsAsync(params, this)
        })
    }

    private fun retrieveInAppItems(){
        startServiceConnection(Runnable {
            val productList = listOf(QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(iab_today)
                        .setProductType(BillingClient.ProductType.INAPP).build())
            val params = QueryProductDetailsParams.newBuilder().setProductList(productList).build()

            billingClient.queryProductDetailsAsync(params, this)
        })
    }


    /**
     * Serves two phases: while isInit is true it collects prices and names for the page;
     * afterwards it starts a billing flow for each returned product.
     */
    override fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: MutableList<ProductDetails>) {
        val billingResponseCode = billingResult.responseCode

        if(isInit) {
            if (billingResponseCode == BillingClient.BillingResponseCode.OK) {
                for(productDetailsItem in productDetailsList) {
                    Log.d("toratere", "SKU:" + productDetailsItem.productId)
                    if(productDetailsItem.productId == iab_monthly){
                        val subscriptionOfferDetails =  productDetailsItem.subscriptionOfferDetails
                        // Takes the formatted price of the first pricing phase of the first offer
                        // and URL-encodes it for the query string, so a price of ¥500 becomes
                        // %C2%A5500.
                        monthlyPrice =
                            URLEncoder.encode(subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(0)?.formattedPrice, "utf-8")
                        monthlyName = URLEncoder.encode(productDetailsItem.title, "utf-8")
                    }
                    if(productDetailsItem.productId == iab_today) {
                        val oneTimePurchaseOfferDetails = productDetailsItem.oneTimePurchaseOfferDetails
                        todayPrice = URLEncoder.encode(oneTimePurchaseOfferDetails?.formattedPrice, "utf-8")
                        todayName = URLEncoder.encode(productDetailsItem.title, "utf-8")
                        //最後のSKUの情報が取れたら初期化が完了したものとする
                        isInit = false
                    }
                }

                // The subscription response leaves isInit true, so the in-app query follows; that
                // second response clears isInit and loads the page with all four values, e.g.
                // tm/selectAP?monthly_price=…&monthly_name=…&today_price=…&today_name=….
                if(isInit){
                    retrieveInAppItems()
                } else {
                    runOnUiThread {
                        val url =
                            Config.getServiceUrl() + "tm/selectAP?monthly_price=" + monthlyPrice + "&monthly_name=" + monthlyName + "&today_price=" + todayPrice + "&today_name=" + todayName
                        binding.webview.loadUrl(url)
                    }
                }

            } else {
                binding.progress.visibility = View.GONE

                AlertDialog.Builder(this)
                    .setMessage("Unexpected Error: Could not retrieve product info")
                    .setPositiveButton("OK") { _, _ ->
                    }.show()
            }
        }
        else
        {
            // After initialisation, the product ID picks the flow type: the monthly product
            // launches as "subs" and the one-game item as "inapp".
            if (billingResponseCode == BillingClient.BillingResponseCode.OK) {
                for(productDetailsItem in productDetailsList) {
                    Log.d("toratere", "ProductID:" + productDetailsItem.productId)
                    if(productDetailsItem.productId == iab_monthly)
                    {
                        startBillingFlow(productDetailsItem, "subs")
                    }
                    if(productDetailsItem.productId == iab_today)
                    {
                        startBillingFlow(productDetailsItem, "inapp")
                    }
                }
            } else {
                binding.progress.visibility = View.GONE

                AlertDialog.Builder(this)
                    .setMessage("Unexpected Error: Could not retrieve product info")
                    .setPositiveButton("OK") { _, _ ->
                    }.show()
            }
        }
    }

    /**
     * Asks the server for contract status first; only a 0000 code launches a flow, and any other
     * code returns without launching anything or changing the progress view.
     */
    private fun startBillingFlow(productDetails: ProductDetails, skuType: String) = bindLaunch {
        val purchaseViewModel = PurchaseViewModel(application)
        val response = purchaseViewModel.contractStatus()
        if(response.code == "0000") {
            if(skuType == "subs"){
                startServiceConnection(Runnable {
                    val subscriptionOfferDetails = productDetails.subscriptionOfferDetails
                    val billingParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .setOfferToken(subscriptionOfferDetails?.get(0)?.offerToken!!).build()
                    val productDetailsParams = listOf(billingParams)
                            .let {
                                BillingFlowParams.newBuilder().setProductDetailsParamsList(it).build()
                            }

                    billingClient.launchBillingFlow(this@PurchaseActivity, productDetailsParams)
                })

                // Shown after the launch is scheduled; it blocks the back key and further link
                // handling until a purchase callback hides it.
                binding.progress.visibility = View.VISIBLE
            }
            if(skuType == "inapp") {
                startServiceConnection(Runnable {
                    val billingParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails).build()

                    val productDetailsParams = listOf(billingParams)
                        .let {
                            BillingFlowParams.newBuilder().setProductDetailsParamsList(it).build()
                        }

                    billingClient.launchBillingFlow(this@PurchaseActivity, productDetailsParams)
                })

                binding.progress.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Purchases are told apart by their first SKU: the monthly product goes through
     * acknowledgement and subscription notification, the one-game item through receipt storage,
     * consumption and product notification.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        val responseCode = billingResult.responseCode
        when (responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                //購入完了
                // サーバーに新しい権限を有効にすることを伝えて
                if(purchases!=null && purchases.isNotEmpty()) {
                    for (purchase in purchases) {
                        if (purchase.skus[0] == iab_monthly) {
                            acknowledgePurchase(purchase)
                        }
                        // The receipt is saved before consuming and notifying, so if the server
                        // notification does not return 0000, purchaseInAppItems later finds it and
                        // resends it.
                        if (purchase.skus[0] == iab_today) {
                            saveReceipt(purchase.originalJson)
                            consumePurchase(purchase)
                            notifyProductPurchase(purchase)
                        }
                    }
                }
            }
            BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> {
                binding.progress.visibility = View.GONE
            }
            // An owned item is handled exactly like a new purchase when purchases are supplied;
            // with no purchases the user is told to try restore.
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                //復元を試す
                if(purchases!=null && purchases.isNotEmpty()) {
                    for (purchase in purchases) {
                        if (purchase.skus[0] == iab_monthly) {
                            acknowledgePurchase(purchase)
                        }
                        if (purchase.skus[0] == iab_today) {
                            saveReceipt (purchase.originalJson)
                            consumePurchase(purchase)
                            notifyProductPurchase(purchase)
                        }
                    }
                } else {
                    binding.progress.visibility = View.GONE

                    AlertDialog.Builder(this)
                        .setMessage("復元をお試しください (ITEM_ALREADY_OWNED)")
                        .setPositiveButton("OK") { _, _ ->
                        }.show()
                }
            }
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                // Handle an error caused by a user cancelling the purchase flow.
                binding.progress.visibility = View.GONE
            }
            BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> {
                // Handle an error caused by the requested product being unavailable.
                binding.progress.visibility = View.GONE

                AlertDialog.Builder(this)
                    .setMessage("Requested product is not available for purchase (ITEM_UNAVAILABLE)")
                    .setPositiveButton("OK") { _, _ ->
                    }.show()
            }
            else -> {
                binding.progress.visibility = View.GONE

                AlertDialog.Builder(this)
                    .setMessage("Unexpected Error: Purchase failed (${responseCode})")
                    .setPositiveButton("OK") { _, _ ->
                    }.show()
                // Handle any other error codes.
            }
        }
    }

    /**
     * Skips the acknowledge call for purchases already acknowledged and goes straight to
     * notifySubscription; a failed acknowledgement shows an error and never reaches the server.
     * isRestore is passed through unchanged.
     */
    private fun acknowledgePurchase(purchase: Purchase, isRestore:Boolean = false) = bindLaunch {
        Log.d("purchase", "tryAcknowledgePurchase")

        if (!purchase.isAcknowledged) {
            val acknowledgePurchaseParams =
                AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
            billingClient.acknowledgePurchase(acknowledgePurchaseParams.build()) { billingResult->
                if(billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    notifySubscription(purchase, isRestore)
                } else {
                    binding.progress.visibility = View.GONE

                    showError("購入に失敗しました（Google通知エラー）")
                }
            }
        } else {
            notifySubscription(purchase, isRestore)
        }
    }

    /**
     * Sends product ID, package name, original JSON, purchase token and signature to the server. A
     * 0000 code loads the end page with type monthly or restore; any other code shows an error for
     * a purchase, or moves on to the next owned subscription during restore.
     */
    internal fun notifySubscription(purchase: Purchase, isRestore:Boolean=false) = bindLaunch {
        Log.d("purchase", "notifySubscription")

        val purchaseViewModel = PurchaseViewModel(application)
        val response = purchaseViewModel.notifySubscription(
            purchase.skus[0],
            purchase.packageName,
            purchase.originalJson,
            purchase.purchaseToken,
            dataSignature)
        if(response.body()?.code == "0000") {
            if (!isRestore) {
                runOnUiThread {
                    binding.progress.visibility = View.GONE

                    val url = Config.getServiceUrl()+"tm/selectAP/end?type=monthly"
                    binding.webview.loadUrl(url)
                }
            }
            else {
                runOnUiThread{
                    binding.progress.visibility = View.GONE

                    val url = Config.getServiceUrl()+"tm/selectAP/end?type=restore"
                    binding.webview.loadUrl(url)
                }
            }
        } else {
            if (!isRestore) {
                runOnUiThread {
                    binding.progress.visibility = View.GONE

                    showError("購入に失敗しました（サーバエラー ${response.body()?.code}）")
                }
            } else {
                nextRestore()
            }
        }
    }

    /**
     * On a 0000 reply, acknowledges the purchase if needed without waiting on the result, removes
     * the stored receipt and loads the today end page. On other replies the receipt is kept for a
     * later retry, except for code 9998 with detail 17, where it is removed so it is not sent
     * again.
     */
    private fun notifyProductPurchase(purchase: Purchase) = bindLaunch {

        val purchaseViewModel = PurchaseViewModel(application)
        val response = purchaseViewModel.notifyProductPurchase(
            purchase.skus[0],
            purchase.packageName,
            purchase.originalJson,
            purchase.purchaseToken,
            dataSignature)
        if(response.body()?.code == "0000") {
            if (!purchase.isAcknowledged)
            {
                val acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                billingClient.acknowledgePurchase(acknowledgePurchaseParams.build()) { }
            }
            removeReceipt()

            runOnUiThread {
                binding.progress.visibility = View.GONE

                val url = Config.getServiceUrl()+"tm/selectAP/end?type=today"
                binding.webview.loadUrl(url)
            }
        } else {
            if(response.body()?.code == "9998" && response.body()?.detail == "17")
            {
                //エラーが発生したトランザクション/レシートデータの削除
                removeReceipt()
            }

            runOnUiThread {
                binding.progress.visibility = View.GONE

                showError("購入に失敗しました（サーバエラー ${response.body()?.code}）")
            }
        }
    }

    /**
     * Resend path for a stored receipt: IDs and token come from the parsed Receipt, and the stored
     * JSON is sent exactly as it was saved. The receipt is removed only on a 0000 reply.
     */
    private fun notifyProductPurchase(receipt: Receipt, json: String) = bindLaunch{
        val purchaseViewModel = PurchaseViewModel(application)
        val response = purchaseViewModel.notifyProductPurchase(
            receipt.productId,
            receipt.packageName,
            json,
            receipt.purchaseToken,
            dataSignature)
        if(response.body()?.code == "0000") {
            removeReceipt()

            runOnUiThread {
                binding.progress.visibility = View.GONE

                val url = Config.getServiceUrl()+"tm/selectAP/end?type=today"
                binding.webview.loadUrl(url)
            }
        } else {
            runOnUiThread {
                binding.progress.visibility = View.GONE

                showError("購入に失敗しました（サーバエラー ${response.body()?.code}）")
            }
        }
    }

    /**
     * Consuming a one-time product lets it be bought again; the consume result is read but not
     * acted on.
     */
    private fun consumePurchase(purchase: Purchase) {
        startServiceConnection(Runnable {
            val consumeParams =
                ConsumeParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()

            billingClient.consumeAsync(consumeParams) { billingResult, _ ->
                billingResult.responseCode
            }
        })

    }

    /**
     * Returns true only for an OK response; purchaseSubscription and purchaseRestore both stop
     * with an error otherwise.
     */
    private fun areSubscriptionsSupported(): Boolean {
        val billingResult = billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
        return billingResult.responseCode == BillingClient.BillingResponseCode.OK
    }

    /**
     * The receipt is the purchase's original JSON stored in the account preferences, or null when
     * none is stored.
     */
    private fun loadReceipt(): String? {
        val account = AppPreference.Account(this)
        return account.receipt
    }

    private fun loadReceiptObject(): Receipt? {
        val json = loadReceipt()
        // Parses the same stored JSON; Gson fills Receipt by matching JSON keys to its property
        // names.
        return Gson().fromJson(json, Receipt::class.java)
    }

    private fun saveReceipt(receipt: String) {
        val account = AppPreference.Account(this)
        account.receipt = receipt
    }

    private fun removeReceipt() {
        val account = AppPreference.Account(this)
        account.receipt = null
    }

    /**
     * Hides the progress view first so the back key and page links work again, then shows the
     * message briefly.
     */
    internal fun showError(message: String) {
        binding.progress.visibility = View.GONE
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    fun openBrowser(uri: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
    }



    /**
     * Mirrors each loaded page's title onto the activity title.
     */
    private inner class CustomWebChromeClient : WebChromeClient(){
        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)

            this@PurchaseActivity.title = title
        }
    }

    private inner class CustomWebViewClient : WebViewClient(){

        /**
         * Both overloads funnel into pageLoading, so older and newer WebView versions apply the
         * same link rules.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            return pageLoading(view, url)
        }

        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            return pageLoading(view, request?.url?.toString())
        }

        private fun pageLoading(view: WebView?, url: String?): Boolean {
            // While busy, any navigation is stopped and none of the native links below are acted
            // on.
            if(binding.progress.visibility == View.VISIBLE){
                view?.stopLoading()
                return false
            }

            if(url==url_monthly) {
                view?.stopLoading()
                purchaseSubscription()
                return true
            }

            if(url==url_restore) {
                view?.stopLoading()
                purchaseRestore()
                return true
            }

            if(url==url_today) {
                view?.stopLoading()
                purchaseInAppItems()
                return true
            }
            else if(url==url_fcincentive){
                val intent = Intent()
                intent.putExtra(FCINCENTIVE, FCINCENTIVE)
                setResult(RESULT_OK, intent)
                finish()
                return true
            }

            // Any other URL outside the selectAP pages is stopped and opened in an external
            // browser; selectAP pages return false and load in this WebView.
            if(url!=null && !url.contains("/tm/selectAP")) {
                view?.stopLoading()

                openBrowser(url)
            }
            return false
        }
    }

}
