/*
 * Rating values, each with its integer code: Good 1, Bad 0.
 */
package jp.fendario.tigerstv.models

enum class Excited(val int: Int) {
    Good(1),
    Bad(0)
}
