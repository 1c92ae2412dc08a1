/*
 * Marker for a read-only Collection that adds no members of its own.
 */
package app.collections.persistent

interface PersistentCollection<out E> : Collection<E>
