package jp.fendario.tigerstv.models

import android.content.Context
import androidx.core.content.edit
import androidx.preference.PreferenceManager

class AppPreference {
    /**
     * Reads the default preference file. This is separate from the Application class models.App.
     */
    class App(context: Context) {
        private val preference = PreferenceManager.getDefaultSharedPreferences(context)

        fun getNews(): Boolean {
            return preference.getBoolean("news", true)
        }

        fun getB_notice(): Boolean {
            return preference.getBoolean("b_notice", true)
        }

        fun getVideo(): Boolean {
            return preference.getBoolean("video", true)
        }

        fun getDatasave(): Boolean {
            // The stored key is "datasave2023", not "datasave". It defaults to off.
            return preference.getBoolean("datasave2023", false)
        }

        fun getShow_pickupbanner(): Boolean {
            return preference.getBoolean("show_pickupbanner", true)
        }

        fun getShow_scoreboard(): Boolean {
            return preference.getBoolean("show_scoreboard", true)
        }

        fun getShow_gamedetail(): Boolean {
            return preference.getBoolean("show_gamedetail", true)
        }

        fun getToken(): String {
            // An unset token and an empty token both come back as "".
            return preference.getString("token", null) ?: ""
        }

        fun setToken(value: String) {
            // apply() writes asynchronously, so a read right after sees the new value in memory.
            preference.edit().putString("token", value).apply()
        }

        fun getFirstTime(): Boolean {
            return preference.getBoolean("firstTime", true)
        }

        fun setFirstTime(value: Boolean) {
            preference.edit().putBoolean("firstTime", value).apply()
        }

        fun getNotifyPermissionDeniedFirst(): Boolean {
            return preference.getBoolean("notifyPermissionDeniedFirst", false)
        }

        fun setNotifyPermissionDeniedFirst(value: Boolean) {
            preference.edit().putBoolean("notifyPermissionDeniedFirst", value).apply()
        }
    }

    class Account(context: Context) {
        /**
         * Stored in its own "account" file, apart from the default preferences.
         */
        private val preference = context.getSharedPreferences("account", Context.MODE_PRIVATE)

        var cookie: String?
            get() = preference.getString("cookie", null)
            set(value) = preference.edit {
                putString("cookie", value)
            }

        var receipt: String?
            get() = preference.getString("receipt", null)
            set(value) = preference.edit {
                putString("receipt", value)
            }
    }
}
