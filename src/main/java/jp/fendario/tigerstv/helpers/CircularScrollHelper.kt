/*
 * Acts only once a scroll comes to rest and reads the first fully visible item, so it needs a
 * LinearLayoutManager; with any other layout manager the cast gives null and nothing happens.
 */
package jp.fendario.tigerstv.helpers

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * [末尾の複製, 項目..., 先頭の複製] と並ぶカルーセルを循環させる。複製に止まったら本物の位置へ
 * 飛ぶ。最初は先頭の本物（位置 1）を表示する。
 */
class CircularScrollHelper {
    fun attachToRecyclerView(recyclerView: RecyclerView) {
        recyclerView.scrollToPosition(1)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                val count = recyclerView.adapter?.itemCount ?: return
                if (count < 3) return
                when ((recyclerView.layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition()) {
                    // With five items laid out as copy of C, A, B, C, copy of A, resting on 0
                    // jumps to 3, the real C, and resting on 4 jumps to 1, the real A.
                    0 -> recyclerView.scrollToPosition(count - 2)
                    count - 1 -> recyclerView.scrollToPosition(1)
                }
            }
        })
    }
}
