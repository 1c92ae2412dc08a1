/*
 * Read-only list whose subList returns a view over the parent instead of a copy. Nested views keep
 * offsets into the original list, so reads always take a single step.
 */
package collections.immutable

import collections.immutable.checks.IndexChecks

interface ImmutableList2<out E> : List<E>, ImmutableCollection<E> {
    override fun subList(from: Int, to: Int): ImmutableList2<E> {
        return ImmutableSubList(this, from, to)
    }
    
    /**
     * View over a range of list, from fromIndex inclusive to toIndex exclusive. The view never
     * copies elements.
     */
    class ImmutableSubList<out E>(
        private val list: ImmutableList2<E>,
        private val fromIndex: Int,
        private val toIndex: Int,
    ) : AbstractList<E>(), ImmutableList2<E> {
        
        /**
         * Fixed once in init, so the view expects the backing list to keep its size.
         */
        private var length: Int = 0
        
        init {
            IndexChecks.checkRange(fromIndex, toIndex, list.size)
            length = toIndex - fromIndex
        }
        
        override val size: Int
            get() = length
        
        override fun get(index: Int): E {
            IndexChecks.checkIndex(index, length)
            // Shifts the view index to the backing list, e.g. fromIndex 2 and index 1 read
            // list[3].
            return list[fromIndex + index]
        }
        
        override fun subList(from: Int, to: Int): ImmutableList2<E> {
            IndexChecks.checkRange(from, to, length)
            // Offsets are added onto the original list, so views don't chain. For example, a view
            // (2,8) then subList(1,3) becomes a view (3,5) of the base list.
            return ImmutableSubList(list, from + fromIndex, fromIndex + to)
        }
    }
}
