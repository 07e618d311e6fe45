/*
 * Returns the first n elements as a subList view, or an empty list when size or n is zero.
 */
package jp.fendario.tigerstv.helpers

@Suppress( "NOTHING_TO_INLINE" )
inline fun <T> List<T>.take( n: Int ): List<T> {
    if (size == 0 || n == 0)
        return emptyList()
    return subList(0, Math.min(size, n))
}
