/*
 * Read-only Set marked as a persistent collection, with no added members.
 */
package app.collections.persistent

interface PersistentSet<out E> : Set<E>, PersistentCollection<E>
