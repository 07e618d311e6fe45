/*
 * Copies the fragment's title argument, year and game id into each bundle; the position is
 * ignored, and a missing title throws.
 */
package jp.fendario.tigerstv.fragments

import android.os.Bundle

internal class HomeArguments(val fragment: ScoreboardPageFragment, val year: Int, val gameid: String) : Function2<Bundle, Int, Unit> {
    override fun invoke(bundle: Bundle, position: Int) {
        bundle.putString("title", fragment.arguments?.getString("title")!!)
        bundle.putInt("year", year)
        bundle.putString("gameid", gameid)
    }
}
