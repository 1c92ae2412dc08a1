/*
 * Callable contract with two arguments returning R.
 */
package app.functions

interface Function2<P1, P2, R> : Function<R> {
    fun invoke(p0: P1, p1: P2): R
}
