/*
 * Discards its receiver and returns Unit, so any expression can end as Unit.
 */
package jp.fendario.tigerstv.helpers

fun <T> T.unit() = Unit
