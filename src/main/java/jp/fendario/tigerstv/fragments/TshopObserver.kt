/*
 * Each emitted shop list gets a new adapter, built from the view's context, on the scoreboard's
 * shop list. The shop layout is then made visible, even when the list is empty.
 */
package jp.fendario.tigerstv.fragments

import android.view.View

import jp.fendario.tigerstv.adapters.TshopScoreboardViewAdapter
import jp.fendario.tigerstv.models.data.Tshop

class TshopObserver(private val view: View,
                        private val fragment: ScoreboardPageFragment): (Tshop) -> Unit {

    override fun invoke(it: Tshop) {
        val adapter = TshopScoreboardViewAdapter(view.context)
        fragment.viewBinding?.scoreboardTshop?.tshopList?.adapter = adapter
        adapter.replaceAll(it.list)
        fragment.viewBinding?.tshopLayout?.visibility = View.VISIBLE
    }
}
