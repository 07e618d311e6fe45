package jp.fendario.tigerstv.helpers

import java.lang.reflect.Type

private interface IValueLoader<out T> {
    fun load(type: Type): @UnsafeVariance T
    fun store(value: @UnsafeVariance T)
}
