/*
 * Declares EmptyHolder, a singleton object with no members of its own.
 */
package empty

object EmptyHolder
