/*
 * Result of a terms-of-service agreement; detail, level and title are typed Any, and both dates
 * can be null.
 */
package jp.fendario.tigerstv.models.data

import java.util.Date

data class TosAgreement(
    val code: String,
    val detail: Any,
    val level: Any,
    val message: String,
    val status: String,
    val title: Any,
    val tosdate: Date?,
    val tosagreedate: Date?,
)
