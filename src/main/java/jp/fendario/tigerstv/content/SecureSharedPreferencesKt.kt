@file:JvmName("SecureSharedPreferencesKt")

package jp.fendario.tigerstv.content

import android.content.Context
import android.content.SharedPreferences

/**
 * Creates a new instance on each call. name is the preferences file and key is the keystore alias.
 */
fun Context.getSecureSharedPreferences(name: String, key:String) : SharedPreferences = SecureSharedPreferences(this, name, key)
