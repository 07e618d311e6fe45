/*
 * Persists one session cookie for OkHttp in app preferences: saving keeps only an unexpired
 * TORAKITI_ID as a name=value string, and loading parses it back for each request.
 */
package jp.fendario.tigerstv.models.data

import android.app.Application
import jp.fendario.tigerstv.models.AppPreference
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

class PreferenceCookieJar(private val application: Application) : CookieJar {

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        val cookie = cookies.filter {
            it.expiresAt > System.currentTimeMillis()
        }.filter {
            it.name == "TORAKITI_ID"
        }.joinToString(";", transform = {
            "${it.name}=${it.value}"
        })
        // When no matching cookie arrives, the stored value stays unchanged, so such responses
        // don't erase the session.
        if (!cookie.contains("TORAKITI_ID")) return
        AppPreference.Account(application).cookie = cookie
    }

    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val cookie = AppPreference.Account(application).cookie.orEmpty()

        if (cookie.isBlank()) return mutableListOf()

        // Parsing against the request URL scopes each cookie to its host; entries Cookie.parse
        // rejects are dropped.
        return cookie.split(";")
                .mapNotNull { Cookie.parse(url, it) }
                .toMutableList()
    }
}
