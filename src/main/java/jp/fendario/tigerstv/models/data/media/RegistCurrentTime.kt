/*
 * Status and message fields with an Int currentTime and nullable viewHistoryId.
 */
package jp.fendario.tigerstv.models.data.media

data class RegistCurrentTime(
  val status: String,
  val level: Any,
  val code: String,
  val detail: Any,
  val title: Any,
  val message: String,
  val currentTime: Int,
  val viewHistoryId: Int?
)
