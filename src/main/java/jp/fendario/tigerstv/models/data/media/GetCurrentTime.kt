/*
 * Status and message fields with a Long currentTime and nullable viewHistoryId.
 */
package jp.fendario.tigerstv.models.data.media

data class GetCurrentTime(
  val status: String,
  val level: Any,
  val code: String,
  val detail: Any,
  val title: Any,
  val message: String,
  val currentTime: Long,
  val viewHistoryId: Int?
)
