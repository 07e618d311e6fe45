/*
 * Lets an implementer receive a new title string through one callback.
 */
package jp.fendario.tigerstv.adapters

interface TitleChangeInterface {
    fun setTitle(title: String)
}
