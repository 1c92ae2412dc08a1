/*
 * Walks one node array by index: slots before limit hold key-value pairs taken two at a time, and
 * slots from limit to the array end are read as child nodes. Subclasses' next consumes one pair,
 * and resetTo or setState moves the walk to another array.
 */
package collections.persistent

import assertions.assertCondition

internal abstract class BaseNodeIterator<K, V, T>(
) : Iterator<T> {

    /**
     * Limit 0 at the start makes hasNext false until resetTo or setState runs.
     */
    private var arr: Array<Any?> = TrieNode.EMPTY.buffer
    private var limit = 0
    private var index = 0

    fun currentKey(): K {
        val i = index
        assertCondition(hasRemaining())
        return arr[i] as K
    }

    fun currentEntry(): TrieNode<out K, out V> {
        val i = index
        assertCondition(isInBounds())
        return arr[i] as TrieNode<out K, out V>
    }

    fun getArr(): Array<Any?> {
        return arr
    }

    fun getIndex(): Int {
        return index
    }

    fun hasRemaining(): Boolean {
        return index < limit
    }

    fun isInBounds(): Boolean {
        val i = index
        assertCondition(i >= limit)
        return i < arr.size
    }

    override fun hasNext(): Boolean {
        return hasRemaining()
    }

    fun skipEntry() {
        assertCondition(hasRemaining())
        index += 2
    }

    fun skipKey() {
        assertCondition(isInBounds())
        index++
    }

    fun resetTo(arr: Array<Any?>, limit: Int) {
        setState(arr, limit, 0)
    }

    fun setState(arr: Array<Any?>, limit: Int, index: Int) {
        this.arr = arr
        this.limit = limit
        this.index = index
    }

    fun setIndex(index: Int) {
        this.index = index
    }
}
