/*
 * Single-method callback that takes one value of type O.
 */
package util.function

fun interface Consumer<O> {
    fun accept(t: O)
}
