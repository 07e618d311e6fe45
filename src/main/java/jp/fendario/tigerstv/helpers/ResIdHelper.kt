/*
 * Maps team identifiers to logo drawable resource IDs, either from a URL path or from a short
 * abbreviation, and maps a delivery status code to an icon. Each function is a standalone lookup
 * with no shared state, and anything unrecognised falls back to a blank logo, or to 0 for
 * delivery.
 */
package jp.fendario.tigerstv.helpers

import jp.fendario.tigerstv.R

fun urlToResId(path: String) : Int {
    // The checks are case-sensitive substring tests made in order, and the first match wins:
    // "/x/giants/vs/tigers" yields the giants logo because that branch comes first, while
    // "/Tigers" gets the blank logo.
    return when {
        path.contains("/baystars") -> R.drawable.icon_logo_baystars
        path.contains("/buffaloes") -> R.drawable.icon_logo_buffaloes
        path.contains("/carp") -> R.drawable.icon_logo_carp
        path.contains("/dragons") -> R.drawable.icon_logo_dragons
        path.contains("/eagles") -> R.drawable.icon_logo_eagles
        path.contains("/fighters") -> R.drawable.icon_logo_fighters
        path.contains("/giants") -> R.drawable.icon_logo_giants
        path.contains("/hawks") -> R.drawable.icon_logo_hawks
        path.contains("/lions") -> R.drawable.icon_logo_lions
        path.contains("/marines") -> R.drawable.icon_logo_marines
        path.contains("/swallows") -> R.drawable.icon_logo_swallows
        path.contains("/hayate") -> R.drawable.icon_logo_hayate
        path.contains("/albirex") -> R.drawable.icon_logo_albirex
        path.contains("/tigers") -> R.drawable.icon_logo_tigers
        path.contains("/toratele") -> R.drawable.icon_logo_toratele
        else -> R.drawable.icon_logo_blank
    }
}

fun String.abbreviationToResId() : Int {
    // The match is exact and case-sensitive, so "t" or " T" gets the blank logo. Both "B" and "Bs"
    // map to the same logo.
    return when (this) {
        "T" -> R.drawable.icon_logo_tigers
        "C" -> R.drawable.icon_logo_carp
        "DB" -> R.drawable.icon_logo_baystars
        "G" -> R.drawable.icon_logo_giants
        "S" -> R.drawable.icon_logo_swallows
        "D" -> R.drawable.icon_logo_dragons
        "L" -> R.drawable.icon_logo_lions
        "E" -> R.drawable.icon_logo_eagles
        "M" -> R.drawable.icon_logo_marines
        "F" -> R.drawable.icon_logo_fighters
        "B", "Bs" -> R.drawable.icon_logo_buffaloes
        "H" -> R.drawable.icon_logo_hawks
        "V" -> R.drawable.icon_logo_hayate
        "O" -> R.drawable.icon_logo_albirex
        "TORATERE" -> R.drawable.icon_logo_toratele
        else -> R.drawable.icon_logo_blank
    }
}

/**
 * Only codes 0 and 1 have icons. Any other code returns 0, which is not a drawable ID.
 */
fun getDeliveryResId(delivery: Int) : Int = when (delivery) {
    0 -> R.drawable.icon_yotei
    1 -> R.drawable.icon_sumi
    else -> 0
}
