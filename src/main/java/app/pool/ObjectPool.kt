/*
 * Hands out items while fewer than maxSize are in use, reusing released items before asking
 * factory for new ones. Items move between two lists: acquire moves an item from freeList to
 * inUse, release moves it back, and remove drops it from both. Once closed is true, acquire
 * returns null and release returns false.
 */
package app.pool

import kotlin.Unit
import java.util.LinkedList

open class ObjectPool<T>(
    val maxSize: Int,
    val factory: () -> T,
    val reset: (T) -> Unit,
) : AbstractPool<T>() {

    var closed: Boolean = false

    val freeList: MutableList<T> = LinkedList()
    val inUse: MutableList<T> = LinkedList()

    open fun acquire(): T? {
        if (closed) {
            return null
        }
        // Only items in use count toward the cap. For example, with maxSize 2 and two items in
        // use, acquire returns null however many items are free.
        return if (inUse.size < maxSize) {
            val conn = freeList.removeFirstOrNull() ?: factory()
            inUse.add(conn)
            conn
        } else {
            null
        }
    }

    open fun forEachInUse(block: (T) -> Unit) {
        for (item in inUse) {
            block.invoke(item)
        }
    }

    open fun release(value: T): Boolean {
        return if (closed) {
            false
        } else {
            // An item that is not in use, or is released twice, returns false and is not added to
            // freeList, so freeList gets no duplicates from release.
            if (inUse.remove(value)) {
                freeList.add(value)
                true
            } else {
                false
            }
        }
    }

    /**
     * Takes the item out of the pool for good, whether it was in use or free.
     */
    open fun remove(value: T): Boolean {
        // The non-short-circuit or checks both lists, so the item is taken out of each list that
        // holds it.
        return inUse.remove(value) or freeList.remove(value)
    }
}
