/*
 * Marks a read-only Set as a persistent collection, adding no members.
 */
package persistent.collections

public interface PersistentSet<out E> : Set<E>, PersistentCollection<E>
