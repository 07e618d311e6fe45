/*
 * Sets cookies for one URL from a list or from a semicolon-separated string, and skips blank
 * strings.
 */
package jp.fendario.tigerstv.helpers

import android.webkit.CookieManager

fun CookieManager.setCookies(url: String, cookies: List<String>) {
  cookies.forEach {
    setCookie(url, it)
  }
}

fun CookieManager.setCookies(url: String, cookies: String) {
  if (cookies.isBlank()) return
  // The split pieces keep any space that follows each semicolon.
  setCookies(url, cookies.split(";"))
}
