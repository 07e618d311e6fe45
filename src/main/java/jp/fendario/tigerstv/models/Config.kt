/*
 * Holds app-wide constants and helpers: the user agent, date-window checks against the current
 * time, and the service and form base URLs, which a system property can override.
 */
package jp.fendario.tigerstv.models

import android.os.Build
import androidx.core.content.pm.PackageInfoCompat
import java.util.Calendar

class Config {
    companion object {
        private const val NEW_RANGE = 7
        private const val PAST_RANGE = 14
        private const val BaseUrl = "https://movie.video-service.example/"
        private const val FormBaseUrl = "https://s3-ap-northeast-1.amazonaws.com/example-forms/"

        val userAgentString: String
            get() {
                val versionInfo = App.instance.packageInfo
                return "toratele/" + versionInfo.versionName + "/" + PackageInfoCompat.getLongVersionCode(versionInfo) + " android/" + Build.VERSION.RELEASE
            }

        /**
         * A new Calendar on each read, so every check compares against the current instant.
         */
        val today: Calendar
            get() = Calendar.getInstance()

        fun isNew(dateStr: String?): Boolean {
            // Null and strings shorter than eight characters are rejected before parsing, so they
            // count as outside the window.
            if (dateStr == null || dateStr.length < 8) {
                return false
            }

            val limitDate = Service.parseDateString(dateStr)
            // The window is inclusive. For a date parsed as the 1st, the limit is the 8th at the
            // same time of day, and isNew stays true until the current time passes that instant.
            // isPast14 and isPast1 work the same way with 14 and 1 days.
            limitDate.add(Calendar.DAY_OF_YEAR, NEW_RANGE)
            return today <= limitDate
        }

        fun isPast14(dateStr: String?): Boolean {
            if (dateStr == null || dateStr.length < 8) {
                return false
            }

            val limitDate = Service.parseDateString(dateStr)
            limitDate.add(Calendar.DAY_OF_YEAR, PAST_RANGE)
            return today <= limitDate
        }

        fun isPast1(dateStr: String?): Boolean {
            if (dateStr == null || dateStr.length < 8) {
                return false
            }

            val limitDate = Service.parseDateString(dateStr)
            limitDate.add(Calendar.DAY_OF_YEAR, 1)
            return today <= limitDate
        }

        /** Points the service and form URLs at another server, e.g. the replacement one on this machine. */
        const val SERVER_PROPERTY = "tigerstv.server"

        /**
         * The JvmName renames the property getter so it does not clash on the JVM with the
         * getServiceUrl function below.
         */
        @get:JvmName("serviceUrlValue")
        val serviceUrl: String
            get() = getServiceUrl()

        @get:JvmName("formUrlValue")
        val formUrl: String
            get() = getFormUrl()

        fun getFormUrl(): String {
            // Both URLs read the same property, so when it is set, the form and service URLs are
            // identical.
            return System.getProperty(SERVER_PROPERTY) ?: FormBaseUrl
        }

        fun getServiceUrl(): String {
            return System.getProperty(SERVER_PROPERTY) ?: BaseUrl
        }
    }
}
