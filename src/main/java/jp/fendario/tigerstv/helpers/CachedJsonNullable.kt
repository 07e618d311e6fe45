/*
 * Property delegate for nullable values: a null load is returned as is, and null can be stored.
 */
package jp.fendario.tigerstv.helpers

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import kotlin.reflect.jvm.javaType

open class CachedJsonNullable<R, T>(filename: String): ReadWriteProperty<R, T?>, IValueLoader<T?> by ValueHolder<T?>(filename) {
  override fun getValue(thisRef: R, property: KProperty<*>): T? {
    return load(property.returnType.javaType)
  }

  override fun setValue(thisRef: R, property: KProperty<*>, value: T?) {
    store(value)
  }
}
