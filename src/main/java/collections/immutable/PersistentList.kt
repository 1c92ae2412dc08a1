/*
 * Read-only list whose change operations each return a PersistentList as their result. The builder
 * makes a mutable list, and its build() turns it back into a PersistentList. @UnsafeVariance lets
 * E appear in parameter positions even though the list is covariant.
 */
package collections.immutable

interface PersistentList<out E> : ImmutableList2<E>, ImmutableCollection<E> {
    fun set(index: Int, element: @UnsafeVariance E): PersistentList<E>
    fun add(element: @UnsafeVariance E): PersistentList<E>
    fun addAll(elements: Collection<@UnsafeVariance E>): PersistentList<E>
    fun removeAt(index: Int): PersistentList<E>
    fun remove(element: @UnsafeVariance E): PersistentList<E>
    fun removeAll(elements: Collection<@UnsafeVariance E>): PersistentList<E>
    fun add(index: Int, element: @UnsafeVariance E): PersistentList<E>
    fun builder(): PersistentListBuilder<@UnsafeVariance E>
    fun filter(predicate: (@UnsafeVariance E) -> Boolean): PersistentList<E>
    
    interface PersistentListBuilder<E> : MutableList<E> {
        fun build(): PersistentList<E>
    }
}
