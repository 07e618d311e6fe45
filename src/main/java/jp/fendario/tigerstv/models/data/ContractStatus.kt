/*
 * Immutable data-class record of a contract status.
 */
package jp.fendario.tigerstv.models.data

import java.util.Date

/**
 * detail, level and title are typed Any, so callers must check their runtime type before use.
 */
data class ContractStatus(
    val code: String,
    val contract: String?,
    val customerId: Int,
    val detail: Any,
    val level: Any,
    val mailRegist: Int,
    val message: String,
    val payType: String,
    val status: String,
    val title: Any,
    val tosdate: Date,
    val tosagreedate: Date
)
