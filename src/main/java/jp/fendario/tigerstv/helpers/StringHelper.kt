/*
 * Small helpers that default null or empty strings, format leading yyyyMMdd digits with dots,
 * apply a format pattern to any value, parse strings to Date with null on failure, and add seconds
 * to a Date.
 */
package jp.fendario.tigerstv.helpers

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

infix fun String?.or(defaults: String): String {
    // A string of spaces is kept as it is; only null and "" take the default.
    return if (this == null || this == "") defaults else this
}

fun String?.formatDateString() : String {
    if (this == null || length < 8) {
        return ""
    }

    // The first eight characters are split 4-2-2 with dots, for example "abcdefgh" becomes
    // "abcd.ef.gh". Digits are not checked.
    return String.format("%s.%s.%s", substring(0, 4), substring(4, 6), substring(6, 8))
}

inline fun <T> T.format(f: String) : String {
    return String.format(f, this)
}

fun String.toDate(pattern: String = "yyyyMMddHHmmss"): Date? {
    return try {
        // An invalid pattern or unparsable text returns null instead of throwing.
        val formatter = SimpleDateFormat(pattern)
        formatter.parse(this)
    } catch (e: IllegalArgumentException) { null } catch (e: ParseException) { null }
}

fun Date.add(second: Int) : Date {
    val calendar = Calendar.getInstance()
    calendar.time = this
    // A negative value moves the date backwards.
    calendar.add(Calendar.SECOND, second)
    return calendar.time
}
