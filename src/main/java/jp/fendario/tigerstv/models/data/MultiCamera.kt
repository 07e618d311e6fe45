/*
 * Models a list of cameras, each with an id, name, flag and two stream URLs.
 */
package jp.fendario.tigerstv.models.data

data class MultiCamera(
    val cameras: List<Camera>
) {
    data class Camera(
            val id: Int,
            val liveFlg: Int,
            val liveUrl: String,
            val liveLowUrl: String,
            val name: String
    )
}
