/*
 * Contract for loading a value of a reflected type and storing one back.
 */
package jp.fendario.tigerstv.helpers

import java.lang.reflect.Type

interface IValueLoader<out T> {
    fun load(type: Type): T?
    fun store(value: @UnsafeVariance T)
}
