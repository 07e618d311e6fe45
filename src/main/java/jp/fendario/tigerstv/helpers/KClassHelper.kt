/*
 * Creates an instance through the Java class's no-argument constructor and asserts the result is
 * non-null.
 */
package jp.fendario.tigerstv.helpers

import kotlin.reflect.KClass

@Suppress( "NOTHING_TO_INLINE" )
inline fun <T: Any> KClass<T>.newInstance() =
    java.newInstance()!!
