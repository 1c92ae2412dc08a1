/*
 * Declares a list whose every update, from add and set to removeIf, returns a
 * ModifiablePersistentList as its result, plus a builder that exposes MutableList operations and
 * produces a list again through build().
 */
package persistent.collections

public interface ModifiablePersistentList<E> : PersistentList<E>, PersistentCollection<E> {
    public fun add(element: E): ModifiablePersistentList<E>

    public fun add(index: Int, element: E): ModifiablePersistentList<E>

    public fun addAll(elements: Collection<E>): ModifiablePersistentList<E>

    public fun builder(): PersistentListBuilder<E>

    public fun remove(element: E): ModifiablePersistentList<E>

    public fun removeAll(elements: Collection<E>): ModifiablePersistentList<E>

    public fun removeAt(index: Int): ModifiablePersistentList<E>

    public fun removeIf(predicate: (E) -> Boolean): ModifiablePersistentList<E>

    public fun set(index: Int, element: E): ModifiablePersistentList<E>

    public interface PersistentListBuilder<E> : MutableList<E>, MutableCollection<E> {
        public fun build(): ModifiablePersistentList<E>
    }
}
