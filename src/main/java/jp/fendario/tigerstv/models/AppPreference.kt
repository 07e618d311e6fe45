/*
 * Typed accessors over two SharedPreferences stores: the default preferences for app settings and
 * a private file named account for session values. Each getter reads the store on every call with
 * a fixed default, and each setter writes one key.
 */
package jp.fendario.tigerstv.models

import android.content.Context
import androidx.core.content.edit
import androidx.preference.PreferenceManager

class AppPreference {
    /**
     * Inside AppPreference, this nested App shadows the models.App application class.
     */
    class App(context: Context) {
        private val preference = PreferenceManager.getDefaultSharedPreferences(context)

        val news: Boolean get() {
            return preference.getBoolean("news", true)
        }

        val b_notice: Boolean get() {
            return preference.getBoolean("b_notice", true)
        }

        val video: Boolean get() {
            return preference.getBoolean("video", true)
        }

        /**
         * Backed by the key datasave2023 rather than the property name, and off by default, unlike
         * the display switches around it.
         */
        val datasave: Boolean get() {
            return preference.getBoolean("datasave2023", false)
        }

        val show_pickupbanner: Boolean get() {
            return preference.getBoolean("show_pickupbanner", true)
        }

        val show_scoreboard: Boolean get() {
            return preference.getBoolean("show_scoreboard", true)
        }

        val show_gamedetail: Boolean get() {
            return preference.getBoolean("show_gamedetail", true)
        }

        var token: String get() {
            // A missing token reads as an empty string, never null.
            return preference.getString("token", null) ?: ""
        }

        set(value) {
            // apply() writes in the background and does not report failures; the new value is
            // readable right away.
            preference.edit().putString("token", value).apply()
        }

        var firstTime: Boolean get() {
            return preference.getBoolean("firstTime", true)
        }

        set(value) {
            preference.edit().putBoolean("firstTime", value).apply()
        }

        var notifyPermissionDeniedFirst: Boolean get() {
            return preference.getBoolean("notifyPermissionDeniedFirst", false)
        }

        set(value) {
            preference.edit().putBoolean("notifyPermissionDeniedFirst", value).apply()
        }
    }

    class Account(context: Context) {
        private val preference = context.getSharedPreferences("account", Context.MODE_PRIVATE)

        var cookie: String?
            get() = preference.getString("cookie", null)
            set(value) = preference.edit {
                // The edit block applies asynchronously. Passing null to putString removes the
                // key, so the getter returns null again.
                putString("cookie", value)
            }

        var receipt: String?
            get() = preference.getString("receipt", null)
            set(value) = preference.edit {
                putString("receipt", value)
            }
    }
}
