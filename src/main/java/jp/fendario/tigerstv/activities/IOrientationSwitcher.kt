/*
 * Declares one callback that passes whether landscape orientation is accepted.
 */
package jp.fendario.tigerstv.activities

interface IOrientationSwitcher {
    fun switchOrientationMode(acceptLandscape: Boolean)
}
