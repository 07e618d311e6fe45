/*
 * A notes and terms panel. It swallows touches, opens the terms and privacy pages in a browser,
 * and enables its register button only while the agreement switch is on. switchLayout stores
 * isLogined and resets the switch and button. The button's click handler then branches on that
 * flag. When logged in, it sends the agreement flag in the background and replaces the screen with
 * HomeFragment. Otherwise it opens the registration WebView and fades the panel out. Every action
 * casts context to MainActivity, so the view only works when inflated inside that activity.
 */
package jp.fendario.tigerstv.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.ViewModelProvider
import androidx.transition.Fade
import androidx.transition.TransitionManager

import jp.fendario.tigerstv.R
import jp.fendario.tigerstv.activities.MainActivity
import jp.fendario.tigerstv.fragments.HomeFragment
import jp.fendario.tigerstv.models.Config
import jp.fendario.tigerstv.viewmodels.TosAgreementViewModel

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 注意事項ビュー
 */
class NotesViewLayout : LinearLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Set by switchLayout and read by the register button's handler; it stays false until
     * switchLayout(true) is called, so the handler takes the unregistered branch by default.
     */
    var isLogined = false

    /**
     * Listeners are wired on every attach; each setOn...Listener call replaces the previous one,
     * so re-attaching does not stack handlers.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Consumes every touch so taps do not fall through to views behind the panel.
        setOnTouchListener { _, _ -> true }

        // 閉じるアイコンタップで閉じる
        findViewById<ImageView>(R.id.close_notes_view).setOnClickListener {
            hiddenView()
        }

        // サービス利用規約ボタンタップで外部ブラウザを開く
        findViewById<ViewGroup>(R.id.terms_button).setOnClickListener {
            (context as MainActivity).openBrowser(Config.serviceUrl + "index.html#info/service")
        }
        // プライバシーポリシーボタンタップで外部ブラウザを開く
        findViewById<ViewGroup>(R.id.privacy_policy_button).setOnClickListener {
            (context as MainActivity).openBrowser(Config.serviceUrl + "index.html#info/privacy")
        }

        // スイッチの状態が変わったら登録ボタンの活性を変更
        findViewById<SwitchCompat>(R.id.agree_switch)
                .setOnCheckedChangeListener { _, checked ->
                    findViewById<Button>(R.id.register_button).isEnabled = checked
                }

        // 登録（ログイン）ボタンタップ
        findViewById<Button>(R.id.register_button).setOnClickListener {
            // The same button serves both modes; isLogined decides whether it records agreement or
            // starts registration.
            if (isLogined) {
                // 利用規約同意フラグ送信
                ViewModelProvider(
                        (context as MainActivity),
                        ViewModelProvider.AndroidViewModelFactory((context as MainActivity).application)
                ).get(TosAgreementViewModel::class.java)
                        .let {
                            // The update runs in GlobalScope, unbound from this view, and
                            // navigation below proceeds at once without waiting for its result.
                            GlobalScope.launch { it.updateTosAgreement() }
                        }
                // タイガースTV遷移（ブロック）
                (context as MainActivity).replaceWith(HomeFragment())
            } else {
                // WebView起動（未登録更新認証ページ）
                (context as MainActivity).openWebView(Config.serviceUrl + "tm/entryAP")
                // このビューを閉じる
                hiddenView()
            }
        }
    }

    /**
     * ログイン状態でレイアウト変更
     */
    fun switchLayout(isLogined: Boolean) {
        // The flag is stored before the UI changes so the next button tap uses the new mode.
        this.isLogined = isLogined
        // ボタンの状態リセット
        findViewById<Button>(R.id.register_button).isEnabled = false
        // The button is disabled explicitly as well, because unchecking an already unchecked
        // switch does not fire the change listener.
        findViewById<SwitchCompat>(R.id.agree_switch).isChecked = false
        // 注意事項/利用規約更新テキストの表示/非表示と登録ボタンテキストの変更
        if (isLogined) {
            // ログイン済みの場合は「ログイン」ボタンに変更
            findViewById<TextView>(R.id.notes_header).visibility = View.GONE
            findViewById<TextView>(R.id.notes).visibility = View.GONE
            findViewById<TextView>(R.id.term_revision).visibility = View.VISIBLE
            findViewById<Button>(R.id.register_button).text = context.getText(R.string.text_tologoin_button)
        } else {
            // 未ログインの場合は「登録」ボタンに変更
            findViewById<TextView>(R.id.notes_header).visibility = View.VISIBLE
            findViewById<TextView>(R.id.notes).visibility = View.VISIBLE
            findViewById<TextView>(R.id.term_revision).visibility = View.GONE
            findViewById<Button>(R.id.register_button).text = context.getText(R.string.text_toregister_button)
        }
    }

    /**
     * ビューを閉じる
     */
    private fun hiddenView() {
        // The fade is registered on the root before the visibility change so that GONE is
        // animated; the view stays in the hierarchy and can be shown again.
        val transition = Fade(Fade.OUT)
        TransitionManager.beginDelayedTransition(rootView as ViewGroup, transition)
        visibility = View.GONE
    }
}
