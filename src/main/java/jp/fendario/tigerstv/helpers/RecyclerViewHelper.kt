/*
 * Adds a vertical divider decoration drawn with list_divider, forwarding checkHeader to
 * DividerItemDecoration and asserting that the drawable resolves to non-null.
 */
package jp.fendario.tigerstv.helpers

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import jp.fendario.tigerstv.R
import jp.fendario.tigerstv.widgets.DividerItemDecoration

inline fun RecyclerView.addDivider(checkHeader: Boolean = true)
{
    addItemDecoration(DividerItemDecoration(context, LinearLayoutManager.VERTICAL, checkHeader).apply {
        setDrawable(ContextCompat.getDrawable(this@addDivider.context, R.drawable.list_divider)!!)
    })
}
