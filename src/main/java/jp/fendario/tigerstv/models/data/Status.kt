/*
 * Immutable status record; only detail is nullable, and level and title are typed Any.
 */
package jp.fendario.tigerstv.models.data

data class Status(
        val code: String,
        val detail: String?,
        val level: Any,
        val message: String,
        val status: String,
        val title: Any
)
