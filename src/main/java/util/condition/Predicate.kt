/*
 * A no-argument boolean check that a lambda can implement.
 */
package util.condition

fun interface Predicate {
    fun test(): Boolean
}
