/*
 * Shows a web page in a WebView with the saved account cookie and the app's User-Agent, and routes
 * some links out of it. The custom client intercepts navigations: one internal scheme URL closes
 * this screen and opens PurchaseActivity, some URL patterns open in an external browser, and every
 * other URL loads in place. The chrome client copies each page title into the activity title. A
 * background-mode flag is set when the user leaves on a phone, cleared on resume, and exposed
 * through IBackgrounder.
 */
package jp.fendario.tigerstv.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity

import jp.fendario.tigerstv.databinding.ActivityWebviewBinding
import jp.fendario.tigerstv.helpers.isTablet
import jp.fendario.tigerstv.helpers.setCookies
import jp.fendario.tigerstv.models.AppPreference
import jp.fendario.tigerstv.models.Config

class WebViewActivity : AppCompatActivity(), IBackgrounder {

    // バックグラウンドで再生するか否か
    private var backgroundmode = false

    private lateinit var binding: ActivityWebviewBinding
    /**
     * This is not a web page; pageLoading compares it to each URL by exact string equality.
     */
    private val url_select = "native://purchase-select"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityWebviewBinding.inflate(layoutInflater)

        // WebViewへのクッキー設定
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        // If no cookie is stored, an empty string is passed.
        cookieManager.setCookies(Config.serviceUrl, AppPreference.Account(this).cookie ?: "")
        // Flushing saves the cookies before the first request is made.
        cookieManager.flush()

        // 画面設定
        setContentView(binding.root)

        binding.webview.webChromeClient = Client()
        binding.webview.webViewClient = CustomWebViewClient()

        // js有効
        binding.webview.settings.javaScriptEnabled = true

        // User-Agentを設定する
        binding.webview.settings.userAgentString = Config.userAgentString

        // URL読み込み
        val uri = intent.getStringExtra("uri")
        // Without a uri extra, the WebView stays blank.
        if (uri != null) {
            binding.webview.loadUrl(uri)
        }
    }

    /**
     * This fires when the user leaves by choice, such as pressing Home, not when the activity
     * finishes itself. The flag is cleared again in onResume.
     */
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()

        // タブレット以外ではバックグラウンド再生を有効にする
        backgroundmode = !isTablet()
    }

    override fun onResume() {
        super.onResume()
        // Returning to the screen ends the background mode set when the user left it.
        backgroundmode = false
    }

    override fun backgroundEnabled(): Boolean {
        return backgroundmode
    }

    // HTMLに従ってページ遷移
    private inner class CustomWebViewClient: WebViewClient() {

        /**
         * Older WebView versions call this string overload, and newer ones call the request
         * overload below; both go to pageLoading.
         */
        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            return pageLoading(view, url)
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            return pageLoading(view, request?.url?.toString())
        }

        /**
         * Returning true means the navigation was handled here and the WebView does not load it;
         * false lets the WebView load it. The exact purchase URL is checked first, and the rest
         * are substring checks. For example, any URL containing "index.html#info", wherever it
         * appears, goes to the browser.
         */
        private fun pageLoading(view: WebView?, url: String?): Boolean {
            if (url == null) {
                return false
            }

            // 購入画面へ
            if (url == url_select) {
                // finish only schedules the close, so the startActivity call that follows still
                // runs from this activity.
                finish()
                startActivity(Intent(view?.context, PurchaseActivity::class.java))
                // The internal link is not a page, so the WebView does not load it.
                return true
            }

            // サービスに関する情報
            if (url.contains("index.html#about")) {
                // 外部ブラウザへ
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                return true
            }

            // 利用情報
            if (url.contains("index.html#info")) {
                // 外部ブラウザへ
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                return true
            }

            // ファンクラブ
            if (url.contains("baseball-club.example/fanclub/")) {
                // 外部ブラウザへ
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                return true
            }
            // アカウント
            if (url.contains("id.baseball-club.example")) {
                // 外部ブラウザへ
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                return true
            }

            // A URL that matches none of the patterns loads normally in the WebView.
            return false
        }
    }

    private inner class Client: WebChromeClient() {

        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            // The activity title tracks the title of each page that loads.
            setTitle(title)
        }
    }
}
