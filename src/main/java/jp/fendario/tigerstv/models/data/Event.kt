/*
 * Immutable data classes that describe one payload: a live status and URL, a list of cameras,
 * categories keyed by string, a count, and a list of events that may carry banners. They hold
 * values only, with no checks or derived fields, so their nullability is the only rule they
 * enforce.
 */
package jp.fendario.tigerstv.models.data

/**
 * Inside this body the name Event resolves to the nested class, so events holds nested Event items
 * rather than instances of this outer type.
 */
data class Event(
    val cameras: List<Camera>,
    val categorys: Map<String, Category>,
    val count: Int,
    val events: List<Event>,
    val lastupdate: String,
    val liveFlg: Int,
    val liveUrl: String,
) {
    data class Camera(
        val autoDeliveryFlg: Int,
        val date: String,
        val freeFlg: Int,
        val id: Int,
        val liveFlg: Int,
        val liveUrl: String,
        val name: String,
        val time: String,
    )

    /**
     * The image fields and topForcedDispFlg are nullable, so readers must handle them being
     * absent.
     */
    data class Category(
        val categoryId: String,
        val lastupdate: String,
        val name: String,
        val pcImage: String?,
        val showOrder: Int,
        val spImage: String?,
        val tbImage: String?,
        val topDispFlg: String,
        val topForcedDispFlg: String?,
    )

    /**
     * Only banner, date and time may be null; every other field is required.
     */
    data class Event(
        val banner: Banner?,
        val categoryId: String,
        val comment: String,
        val date: String?,
        val dulation: String,
        val eventId: Int,
        val freeFlg: Int,
        val homeDisp: Boolean,
        val memberLimitedFlg: Int,
        val playlist: String,
        val pubEndDate: String,
        val pubStartDate: String,
        val time: String?,
        val title: String,
    ) {
        data class Banner(
            val pcImage: String?,
            val spImage: String?,
            val tbImage: String?,
        )
    }
}
