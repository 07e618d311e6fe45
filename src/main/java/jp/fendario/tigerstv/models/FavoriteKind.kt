/*
 * Favorite categories, each with a distinct integer code from 1 to 4.
 */
package jp.fendario.tigerstv.models

enum class FavoriteKind(val int: Int) {
    Scene(1),
    Pd(2),
    Recommend(3),
    Event(4)
}
