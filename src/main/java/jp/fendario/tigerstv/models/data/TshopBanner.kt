/*
 * Banner listing whose items have only nullable fields, with start and end times kept as strings.
 */
package jp.fendario.tigerstv.models.data

data class TshopBanner(
    val count: Int,
    val lastupdate: String,
    val list: List<TshopBannerItem>
) {
    data class TshopBannerItem(
        val end_datetime: String?,
        val image: String?,
        val start_datetime: String?,
        val url: String?
    )
}
