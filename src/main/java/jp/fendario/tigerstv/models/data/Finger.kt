/*
 * Immutable record pairing an fp string with code, message and status strings.
 */
package jp.fendario.tigerstv.models.data

data class Finger(
    val code: String,
    val fp: String,
    val message: String,
    val status: String
)
