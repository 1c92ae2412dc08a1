/*
 * Declares EmptyBuilder, a singleton object with no members of its own.
 */
package builder

object EmptyBuilder
