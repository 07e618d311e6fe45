/*
 * Adapts any object with count and item accessors into a single-pass Iterator, rereading the count
 * on each hasNext.
 */
package jp.fendario.tigerstv.helpers

class IterableAdapter<T, out U>(private val obj: T, private val getCount: T.() -> Int, private val getItem: T.(Int) -> U) :
    Iterator<U>
{
    private var index: Int = 0
    override fun hasNext(): Boolean = index < obj.getCount()

    override fun next(): U =
        obj.getItem(index++)
}
