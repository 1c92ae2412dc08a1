/*
 * Declares a read-only persistent list whose subList returns a SubList that reads from the source
 * by offset without copying elements.
 */
package persistent.collections

import counter.ListBoundsChecks

public interface PersistentList<out E> : List<E>, PersistentCollection<E> {
    public override fun subList(fromIndex: Int, toIndex: Int): PersistentList<E> {
        return SubList(this, fromIndex, toIndex)
    }

    public class SubList<E>(
        private val source: PersistentList<E>,
        private val fromIndex: Int,
        private val toIndex: Int
    ) : AbstractList<E>(), PersistentList<E> {
        private var _size: Int = 0

        init {
            ListBoundsChecks.checkRange(fromIndex, toIndex, source.size)
            // The range is checked before the size is stored; fromIndex 2 and toIndex 5 give size
            // 3.
            this._size = toIndex - fromIndex
        }

        public override fun get(index: Int): E {
            ListBoundsChecks.checkElementIndex(index, _size)
            return source[fromIndex + index]
        }

        public override val size: Int
            get() {
                return _size
            }

        public override fun subList(fromIndex: Int, toIndex: Int): PersistentList<E> {
            ListBoundsChecks.checkRange(fromIndex, toIndex, _size)
            // Re-bases onto the original source, so nesting never chains views: outer 2..6 then
            // inner 1..3 reads source 3..5.
            val offset = this.fromIndex
            return SubList(source, offset + fromIndex, offset + toIndex)
        }
    }
}
