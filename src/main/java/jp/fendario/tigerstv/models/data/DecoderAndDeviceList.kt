/*
 * Wraps a list of entries that each pair a name with decoder and device strings.
 */
package jp.fendario.tigerstv.models.data

data class DecoderAndDeviceList(
        val decoderAndDeviceList: List<DecoderAndDeviceListDetail>) {
    data class DecoderAndDeviceListDetail(
            val name: String,
            val decoder: String,
            val device: String
    )
}
