/*
 * Lets a host report whether it is in background mode.
 */
package jp.fendario.tigerstv.activities

interface IBackgrounder {
    fun backgroundEnabled(): Boolean
}
