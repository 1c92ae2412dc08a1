/*
 * Read-only collection type that the list and set types here build on.
 */
package collections.immutable

interface ImmutableCollection<out E> : Collection<E>
