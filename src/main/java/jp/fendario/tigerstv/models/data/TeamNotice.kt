/*
 * Carries team notices, each with a title, content and optional images; only the notice list can
 * be reassigned.
 */
package jp.fendario.tigerstv.models.data

data class TeamNotice(
    val lastupdate: String,
    val count: Int,
    var notice: List<Notice>
) {
    data class Notice(
        val noticedate: String,
        val title: String,
        val content: String,
        val pcImage: String?,
        val spImage: String?
    )
}
