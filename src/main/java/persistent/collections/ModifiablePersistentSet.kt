/*
 * Declares a set whose add and remove return a ModifiablePersistentSet.
 */
package persistent.collections

public interface ModifiablePersistentSet<E> : PersistentSet<E>, PersistentCollection<E> {
    public fun add(element: E): ModifiablePersistentSet<E>

    public fun remove(element: E): ModifiablePersistentSet<E>
}
