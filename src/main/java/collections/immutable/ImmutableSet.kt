/*
 * Read-only set type that also counts as an ImmutableCollection.
 */
package collections.immutable

interface ImmutableSet<out E> : Set<E>, ImmutableCollection<E>
