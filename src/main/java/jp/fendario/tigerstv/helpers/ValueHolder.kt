/*
 * Gives a lazily loaded value of type T, read once from a Gson JSON file in the app's cache
 * directory.
 */
package jp.fendario.tigerstv.helpers

import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException
import java.lang.reflect.Type
import jp.fendario.tigerstv.models.App

internal class ValueHolder<T>(private val filename: String): IValueLoader<T> {
    private var value: T? = null

    /**
     * A non-null value in memory is returned first. Otherwise the file is parsed, and null is
     * returned when it is missing or reading fails.
     */
    override fun load(type: Type): T? {
        if (value != null)
            return value
        var reader: BufferedReader? = null
        try {
            val file = File(App.instance.cacheDir, filename)
            if (file.exists()) {
                reader = BufferedReader(FileReader(file))
                value = Gson().fromJson(JsonReader(reader), type)
            }
        } catch (e: IOException) {
        } finally {
            try {
                reader?.close()
            } catch (ignore: IOException) {
            }
        }
        return value
    }

    /**
     * This sets the in-memory value that later load calls return without touching the file.
     */
    override fun store(value: T) {
        this.value = value
    }
}
