/*
 * Read-only set whose add and remove return a PersistentSet as their result.
 */
package collections.immutable

interface PersistentSet<out E> : ImmutableSet<E>, ImmutableCollection<E> {
    fun add(element: @UnsafeVariance E): PersistentSet<E>
    fun remove(element: @UnsafeVariance E): PersistentSet<E>
}
