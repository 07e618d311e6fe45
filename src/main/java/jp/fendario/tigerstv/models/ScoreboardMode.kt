/*
 * Three scoreboard modes, in declaration order.
 */
package jp.fendario.tigerstv.models

enum class ScoreboardMode {
    Home, Visitor, Western
}
