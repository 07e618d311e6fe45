/*
 * Declares one callback, multiCameraSelected, with no arguments or result.
 */
package jp.fendario.tigerstv.adapters

interface MultiCameraInterface {
    fun multiCameraSelected()
}
