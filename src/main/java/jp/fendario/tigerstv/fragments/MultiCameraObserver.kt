/*
 * Sets up the multi-camera button and the activity's next and prev actions from each non-null
 * camera list, except while the player is live. When one or no cameras are kept, the button is
 * hidden and a SingleScoreboardActivity gets the no-op actions. With two or more, the adapter gets
 * the list, the button shows, and next and prev step the adapter.
 */
package jp.fendario.tigerstv.fragments

import android.view.View

import jp.fendario.tigerstv.activities.SingleScoreboardActivity
import jp.fendario.tigerstv.adapters.MultiCameraViewAdapter
import jp.fendario.tigerstv.models.data.MultiCamera
import jp.fendario.tigerstv.widgets.VideoPlayer

class MultiCameraObserver(private val player: VideoPlayer?,
                               private val fragment: ScoreboardPageFragment,
                               private val adapter: MultiCameraViewAdapter,
                               private val liveUrl: String?): (MultiCamera?) -> Unit {

    override fun invoke(multiCamera: MultiCamera?) {
        if (multiCamera == null) {
            return
        }
        if(player?.isLive == true) {
            return
        }
        // Only cameras with liveFlg 0 are kept: flags 0, 1, 0 leave two cameras, which is enough
        // to show the button.
        val liveList = multiCamera.cameras.filter { it.liveFlg == 0 }
        if(liveList.size <= 1){
            // N画面IMG表示削除
            fragment.viewBinding?.videoController?.playerButtons?.buttonMulticamera?.visibility = View.GONE
            if(fragment.activity is SingleScoreboardActivity) {
                (fragment.activity as SingleScoreboardActivity).next = MultiCameraClearNext
                (fragment.activity as SingleScoreboardActivity).prev = MultiCameraClearPrev
            }
        } else {
            fragment.viewBinding?.videoController?.playerButtons?.buttonMulticamera?.visibility = View.VISIBLE
            adapter.replaceAll(liveList)
            if(fragment.activity is SingleScoreboardActivity) {
                (fragment.activity as SingleScoreboardActivity).next = MultiCameraNext(adapter)
                (fragment.activity as SingleScoreboardActivity).prev = MultiCameraPrev(adapter)
            }
        }
        // Any given liveUrl is marked selected, even when the branch above left the adapter
        // unchanged.
        liveUrl?.let {
            adapter.setSelected(liveUrl)
        }
    }
}
