/*
 * Runs the startup checks behind the splash screen and routes the user to the login, home or
 * purchase screen. `onStart` resets the retry counter and calls `init`, which stops any playing
 * media and runs `initCore`. `initCore` asks the shared `MainViewModel` for session, contract and
 * data updates, then picks a destination. When `initCore` reports failure, `init` schedules itself
 * again on the main-thread handler until it gives up. A result from `PurchaseActivity` comes back
 * through `onActivityResult`, which re-reads the contract status in `onAfterPurchase` before
 * choosing the next screen.
 */
package jp.fendario.tigerstv.fragments

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import java.util.Timer
import java.util.concurrent.CancellationException
import jp.fendario.tigerstv.R
import jp.fendario.tigerstv.activities.MainActivity
import jp.fendario.tigerstv.activities.PurchaseActivity
import jp.fendario.tigerstv.coroutines.LifecycleScope
import jp.fendario.tigerstv.coroutines.LifecycleScopeSupport
import jp.fendario.tigerstv.coroutines.bindLaunch
import jp.fendario.tigerstv.databinding.FragmentSplashBinding
import jp.fendario.tigerstv.helpers.scheduleOn
import jp.fendario.tigerstv.media.Player
import jp.fendario.tigerstv.models.App
import jp.fendario.tigerstv.models.AppPreference
import jp.fendario.tigerstv.viewmodels.MainViewModel
import kotlinx.coroutines.Job

class SplashFragment : Fragment(), LifecycleScopeSupport {
    companion object {
        /**
         * Request code that `onActivityResult` matches to tell a returning `PurchaseActivity`
         * apart from other results.
         */
        private const val purchase_activity_id = 1
    }

    override val scope = LifecycleScope(this)

    // プロパティ
    private var viewBinding: FragmentSplashBinding? = null
    /**
     * Read from the arguments under `LoginFragment`'s simple class name; it changes only the
     * free-period branch of `initCore`.
     */
    private var isFromLoginFrg = false

    @SuppressLint("HandlerLeak")
    private var handler = Handler(Looper.getMainLooper())
    /**
     * Reset only in `onStart`, so a new start gets the full retry budget again.
     */
    private var retry = 0 // 接続リトライ済み回数

    // -----------------------------------------------
    // Android events

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            isFromLoginFrg = it.getBoolean(LoginFragment::class.simpleName, false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = FragmentSplashBinding.inflate(inflater, container, false)
        return viewBinding!!.root
    }

    override fun onStart() {
        super.onStart()
        // Every start reruns the whole check, so coming back from the background routes the user
        // again.
        retry = 0
        init()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the inflated view is not held after it is destroyed.
        viewBinding = null
    }

    // -----------------------------------------------
    // Private methods

    private fun init(): Job =
        bindLaunch {
            stopPlayer()
            // キャンセル時はリトライしない
            val result = try {
                // `true` means a route was chosen or a dialog shown, and `false` means the attempt
                // failed and should be retried.
                initCore()
            } catch (e: CancellationException) {
                // On the JVM, coroutine cancellation is thrown as this exception type, so a
                // cancelled job counts as handled and is not retried.
                true
            } catch (e: Exception) {
                // Any other exception is treated like a `false` result and is retried.
                false
            }
            if (!result) {
                // リトライ回数超過 / [OK]をクリックするとアプリを終了する
                if (retry++ > 3) {
                    AlertDialog.Builder(requireContext())
                        .setMessage(this@SplashFragment.getString(R.string.message_server_connection_failed))
                        .setPositiveButton("OK") { _, _ ->
                            activity?.finish()
                        }
                        .show()
                    return@bindLaunch
                }

                // 1.5秒間隔でリトライ
                Timer()
                    .scheduleOn(handler, 1500) {
                        // Runs `init` again on the main looper, which resets nothing, so `retry`
                        // keeps counting across attempts.
                        init()
                    }
            }
        }

    /**
     * The version check runs before the session code is read, so an outdated app is stopped even
     * when the session is valid.
     */
    private suspend fun initCore(): Boolean {
        val model = ViewModelProvider(requireActivity(),
            ViewModelProvider.AndroidViewModelFactory(requireActivity().application))
            .get(MainViewModel::class.java)
        // Read up front only so the expired-session branch can tell whether a cookie had been
        // stored.
        val cookie = AppPreference.Account(requireContext()).cookie

        // アプリ利用認証状態の取得
        // A failed session check is retried by init.
        val sesStatus = model.updateSessionStatus() ?: return false
        // A missing required version becomes Long.MAX_VALUE, which counts as an update being
        // required.
        val verCode = sesStatus?.android?.requireVersionCode?.toLong() ?: Long.MAX_VALUE
        // For example, a required code of 12 against an installed `versionCode` of 10 shows the
        // update dialog.
        if (verCode > App.instance.versionCode) {
            val message = requireContext().getString(
                R.string.message_bootstrap_require_versionup,
                sesStatus?.android?.versionName ?: "unknown"
            )
            AlertDialog.Builder(requireContext())
                .setMessage(message)
                .setPositiveButton("OK") { _, _ ->
                    Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse(
                            "https://play.google.com/store/apps/details?id=jp.fendario.tigerstv"
                        )
                        // Sends the view intent straight to the store app package rather than
                        // offering a chooser.
                        `package` = "com.android.vending"
                        startActivity(this)
                    }
                    activity?.finish()
                }
                .show()
            // Returns `true` so `init` does not retry while the dialog is open.
            return true
        }
        // セッション接続状態確認
        if (sesStatus.code == "0000") {
            // 認証済みステータスの取得
            val status = model.updateContractStatus() ?: return false
            // Data must load before routing; a failed load returns `false` and is retried like a
            // failed status call.
            if (!model.updateData()) return false
            /*
             * 契約状態によって遷移先が異なる
             */
            // まだ一度も契約をしていない状態 -> 契約タイプの選択へ
            if (status.contract == null || status.contract == "00" || status.contract == "02") {
                // The result arrives in `onActivityResult` with `purchase_activity_id`.
                startActivityForResult(Intent(activity, PurchaseActivity::class.java), purchase_activity_id)
                return true
            }
            // 解約済み -> ログイン画面へ
            if (status.contract == "12" || status.contract == "13") {
                Toast.makeText(requireContext(), R.string.error_contract_invalid_purchase_status, Toast.LENGTH_SHORT)
                    .show()
                replace(LoginFragment())
                return true
            }
            // 無料期間中 -> ログイン画面
            if (status.contract == "01" && status.payType == "92") {
                // Opened from the login screen, the user goes on to purchase; otherwise they are
                // sent back to login.
                if (isFromLoginFrg)
                    startActivityForResult(Intent(activity, PurchaseActivity::class.java), purchase_activity_id)
                else
                    replace(LoginFragment())
                return true
            }
            // データ連携
            model.registerDevice()

            // ToS未同意 / ToS更新時 -> 本登録画面
            if (status.tosdate == null || status.tosagreedate == null || status.tosagreedate!! < status.tosdate!!) {
                // This is reached only after `registerDevice`, so the device is registered even
                // when ToS agreement is still pending.
                replace(LoginFragment.createInstance(askAgree = true))
                return true
            }

            // ログイン済み -> ホーム画面へ
            replace(HomeFragment())
            return true
        }
        // セッション未接続 -> ログイン画面へ
        else if (sesStatus.code == "0001") {
            // The toast is shown only when a non-empty cookie was stored, and a null cookie counts
            // as empty.
            if ((cookie ?: "") != "")
                Toast.makeText(requireContext(), R.string.message_session_expired, Toast.LENGTH_SHORT).show()
            replace(LoginFragment())
            return true
        }

        // Any other session code is treated as a failure, so `init` retries it.
        return false
    }

    /**
     * Does nothing when the host activity is not a `MainActivity`.
     */
    private fun replace(fragment: Fragment) {
        (activity as? MainActivity)?.replaceWith(fragment)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            purchase_activity_id -> {
                // FC加入キャンペーン
                if (chkFCInsentive(data)) {
                    replace(HomeFragment())
                } else {
                    onAfterPurchase()
                }
            }
        }
    }

    private fun chkFCInsentive(data: Intent?): Boolean {
        // Is true only when the extra holds exactly that string; a null intent or a missing extra
        // gives `false`.
        return data != null && data.getStringExtra("fcincentive") == "fcincentive"
    }

    private fun onAfterPurchase() =
        bindLaunch {
            val model = ViewModelProvider(requireActivity(),
                ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
            ).get(MainViewModel::class.java)

            // Unlike `initCore`, a failure here is not retried and sends the user to login.
            val status = model.updateContractStatus()
            // 接続エラー
            if (status == null) {
                replace(LoginFragment())
                return@bindLaunch
            }
            // 未契約 / 無料期間中 -> ログイン画面へ
            if (status.contract == null || status.contract == "00" || status.contract == "02")
                replace(LoginFragment())
            else if (status.contract == "01" && status.payType == "92")
                replace(LoginFragment())
            // その他 -> ホーム画面へ
            else
                replace(HomeFragment())
        }

    /**
     * Casts the activity without a check, so this must run while attached to a `MainActivity`.
     */
    private fun stopPlayer() {
        // 再生中のプレイヤーを停止する
        LocalBroadcastManager.getInstance((activity as MainActivity))
            .sendBroadcast(Intent().apply { action = Player.Constant.STOP_PLAYER })
    }
}
