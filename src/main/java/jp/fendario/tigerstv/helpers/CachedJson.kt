/*
 * Property delegate that reads and writes a non-null value through a ValueHolder bound to a
 * filename.
 */
package jp.fendario.tigerstv.helpers

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import kotlin.reflect.jvm.javaType

class CachedJson<R, T : Any>(filename: String): ReadWriteProperty<R, T>, IValueLoader<T> by ValueHolder<T>(filename) {
  override fun getValue(thisRef: R, property: KProperty<*>): T {
    // The property's declared Java type is passed to load; a null result throws
    // UninitializedPropertyAccessException.
    return load(property.returnType.javaType) ?: throw UninitializedPropertyAccessException()
  }

  override fun setValue(thisRef: R, property: KProperty<*>, value: T) {
    store(value)
  }
}
