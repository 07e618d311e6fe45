/*
 * Hosts the app's preference screen from an XML resource inside a preference fragment. Each time
 * the activity pauses, the push notification settings are sent on through the view model. The
 * fragment's adapter hides the icon area of rows whose preference has no icon. The same
 * background-mode flag as the other screens answers backgroundEnabled.
 */
package jp.fendario.tigerstv.activities

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceGroupAdapter
import androidx.preference.PreferenceScreen
import androidx.preference.PreferenceViewHolder
import androidx.recyclerview.widget.RecyclerView
import jp.fendario.tigerstv.R
import jp.fendario.tigerstv.helpers.isTablet
import jp.fendario.tigerstv.viewmodels.SettingsViewModel

/**
 * 設定
 */
class SettingsActivity : AppCompatActivity(), IBackgrounder {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 画面
        supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, SettingsFragment())
            .commit()
    }

    override fun onPause() {
        super.onPause()

        // プッシュ通知設定更新
        val viewModel = ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory(application)
        )[SettingsViewModel::class.java]
        // Runs on every pause, even if no setting changed.
        viewModel.updatePushNotificationSettings()
    }

    /**
     * 設定
     */
    class SettingsFragment : PreferenceFragmentCompat() {
        /**
         * Returns the stock adapter subclassed only to adjust each bound row's icon area.
         */
        override fun onCreateAdapter(preferenceScreen: PreferenceScreen): RecyclerView.Adapter<*> {
            return object : PreferenceGroupAdapter(preferenceScreen) {
                override fun onBindViewHolder(holder: PreferenceViewHolder, position: Int) {
                    super.onBindViewHolder(holder, position)

                    // アイコンのある設定の場合にアイコンを表示
                    val preference = getItem(position)
                    // Rows whose layout has no icon_frame get null here and are skipped. Otherwise
                    // the frame collapses when there is no icon, so no empty gap is left.
                    holder.itemView.findViewById<View>(R.id.icon_frame)?.let {
                        it.visibility = if (preference?.icon == null) View.GONE else View.VISIBLE
                    }
                }
            }
        }

        /**
         * A null rootKey inflates the whole XML from its root screen.
         */
        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            setPreferencesFromResource(R.xml.app_settings, rootKey)
        }
    }

    // バックグラウンド表示
    private var backgroundmode = false
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        // Tablets never enter background mode; phones do until onResume.
        backgroundmode = !isTablet()
    }
    override fun onResume() {
        super.onResume()
        // Returning to the screen ends the background mode set when the user left it.
        backgroundmode = false
    }
    /**
     * True only between a phone user leaving and the next onResume.
     */
    override fun backgroundEnabled() = backgroundmode
}
