/*
 * Read-only List whose default subList returns a SubPersistentList view of the parent instead of a
 * copy. The view checks its range once at construction and maps index i to list[i + fromIndex].
 */
package app.collections.persistent

import counter.ListBoundsChecks

interface PersistentList<out E> : List<E>, PersistentCollection<E> {
    override fun subList(fromIndex: Int, toIndex: Int): PersistentList<E> =
        SubPersistentList(this, fromIndex, toIndex)

    class SubPersistentList<out E>(
        val list: PersistentList<E>,
        val fromIndex: Int,
        val toIndex: Int
    ) : kotlin.collections.AbstractList<E>(), PersistentList<E> {
        init {
            ListBoundsChecks.checkRange(fromIndex, toIndex, list.size)
        }

        override val size: Int = toIndex - fromIndex

        override fun get(index: Int): E {
            ListBoundsChecks.checkElementIndex(index, size)
            return list[index + fromIndex]
        }

        override fun subList(fromIndex: Int, toIndex: Int): PersistentList<E> {
            ListBoundsChecks.checkRange(fromIndex, toIndex, size)
            // Nested views stay one level deep over the base list. For example, a view from 2 to 8
            // asked for 1 to 3 becomes a view from 3 to 5 of the base list.
            return SubPersistentList(list, fromIndex + this.fromIndex, this.fromIndex + toIndex)
        }
    }
}
