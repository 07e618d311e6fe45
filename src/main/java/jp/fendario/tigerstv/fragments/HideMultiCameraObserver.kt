/*
 * Hides the player's multi-camera button when true arrives; false or a null player changes
 * nothing.
 */
package jp.fendario.tigerstv.fragments

import jp.fendario.tigerstv.widgets.VideoPlayer

internal class HideMultiCameraObserver(private val player: VideoPlayer?): Function1<Boolean, Unit> {
    override fun invoke(visible: Boolean) {
        if (visible) {
            player?.hideMultiCameraButton()
        }
    }
}
