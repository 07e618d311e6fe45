/*
 * Wraps a private SharedPreferences file so each supported value is stored as an RSA-encrypted
 * Base64 string under its plain key. Writes go through Editor, which encrypts with the shared
 * SecureKeyProvider. Reads fetch the string and call the matching decryptX, returning the default
 * when the key is missing or anything along the way throws a RuntimeException. String sets and
 * getAll are not supported and throw.
 */
package jp.fendario.tigerstv.content

import android.content.Context
import android.content.SharedPreferences

/**
 * セキュアな共有プリファレンス
 * @param context   コンテキスト
 * @param name      プリファレンスファイル名
 * @param key       キーエイリアス
 */
class SecureSharedPreferences(context: Context, name: String, key: String) : SharedPreferences {
    private val keyStore: SecureKeyProvider
    private val basePreferences: SharedPreferences
    /**
     * Each put stores a string whatever the value's type, so values written here can only be read
     * back through this class's typed getters.
     */
    class Editor(private val editor:SharedPreferences.Editor, private val keyStore:SecureKeyProvider) : SharedPreferences.Editor {
        override fun putInt(key: String?, value: Int): SharedPreferences.Editor {
            editor.putString(key, keyStore.encrypt(value))
            return this
        }

        override fun putLong(key: String?, value: Long): SharedPreferences.Editor {
            editor.putString(key, keyStore.encrypt(value))
            return this
        }

        override fun putFloat(key: String?, value: Float): SharedPreferences.Editor {
            editor.putString(key, keyStore.encrypt(value))
            return this
        }

        override fun putBoolean(key: String?, value: Boolean): SharedPreferences.Editor {
            editor.putString(key, keyStore.encrypt(value))
            return this
        }

        override fun putString(key: String?, value: String?): SharedPreferences.Editor {
            // Null is stored as an empty string, so getString later returns "" rather than the
            // caller's default.
            editor.putString(key, keyStore.encrypt(value ?: ""))
            return this
        }

        override fun putStringSet(key: String?, values: MutableSet<String>?): SharedPreferences.Editor {
            throw NotImplementedError()
        }

        override fun clear(): SharedPreferences.Editor {
            editor.clear()
            return this
        }

        override fun remove(key: String?): SharedPreferences.Editor {
            editor.remove(key)
            return this
        }

        override fun commit(): Boolean {
            return editor.commit()
        }

        override fun apply() {
            editor.apply()
        }
    }

    /**
     * The catch covers decryption failures, buffer underflows and ClassCastException. For example,
     * a key earlier written as a plain int makes getString throw, and the default comes back.
     */
    private fun <T> tryOrKeep(defaultValue:T, body:() -> T) : T {
        var result: T = defaultValue
        try {
            result = body()
        } catch (e: RuntimeException) {
            // 失敗した場合は既定値を返す
            result = defaultValue
        }
        return result
    }

    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) {
        basePreferences.unregisterOnSharedPreferenceChangeListener(listener)
    }

    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) {
        basePreferences.registerOnSharedPreferenceChangeListener(listener)
    }

    override fun getBoolean(key: String?, defValue: Boolean): Boolean {
        return tryOrKeep(defValue) {
            // A missing key gives null, which skips decryption and falls through to defValue.
            basePreferences.getString(key, null)?.let {
                keyStore.decryptBoolean(it)
            } ?: defValue
        }
    }

    override fun getInt(key: String?, defValue: Int): Int {
        return tryOrKeep(defValue) {
            basePreferences.getString(key, null)?.let {
                keyStore.decryptInt(it)
            } ?: defValue
        }
    }

    override fun getLong(key: String?, defValue: Long): Long {
        return tryOrKeep(defValue) {
            basePreferences.getString(key, null)?.let {
                keyStore.decryptLong(it)
            } ?: defValue
        }
    }

    override fun getFloat(key: String?, defValue: Float): Float {
        return tryOrKeep(defValue) {
            basePreferences.getString(key, null)?.let {
                keyStore.decryptFloat(it)
            } ?: defValue
        }
    }

    override fun getString(key: String?, defValue: String?): String? {
        return tryOrKeep(defValue) {
            basePreferences.getString(key, null)?.let {
                keyStore.decryptString(it)
            } ?: defValue
        }
    }

    /**
     * Checks the raw key only, so it is true even when the stored value cannot be decrypted.
     */
    override fun contains(key: String?): Boolean {
        return basePreferences.contains(key)
    }

    /**
     * Each call wraps a new base editor; changes land only on commit or apply, which pass straight
     * through.
     */
    override fun edit(): SharedPreferences.Editor {
        val e = basePreferences.edit()
        return Editor(e, keyStore)
    }

    override fun getAll(): MutableMap<String, *> {
        throw NotImplementedError()
    }

    override fun getStringSet(key: String?, defValues: MutableSet<String>?): MutableSet<String>? {
        throw NotImplementedError()
    }

    init {
        keyStore = SecureKeyProvider.getInstance(context, key)
        // MODE_PRIVATE keeps the file to this app. The key provider is created first but generates
        // its pair only on the first encrypt or decrypt.
        basePreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)
    }
}

/**
 * Each call builds a new wrapper, key provider and keystore handle.
 */
fun Context.getSecureSharedPreferences(name: String, key:String) : SharedPreferences = SecureSharedPreferences(this, name, key)
