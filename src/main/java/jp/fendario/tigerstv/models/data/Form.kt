/*
 * Immutable record with a privateCheck flag, start and end Long values, and a nested Banner.
 */
package jp.fendario.tigerstv.models.data

data class Form(
    val privateCheck: Boolean,
    val startDateTime: Long,
    val endDateTime: Long,
    val banner: Banner
) {
    data class Banner(
        val pc: String,
        val sp: String
    )
}
