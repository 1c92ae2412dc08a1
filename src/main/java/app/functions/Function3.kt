/*
 * Callable contract with three arguments returning R.
 */
package app.functions

interface Function3<P1, P2, P3, R> : Function<R> {
    fun invoke(p0: P1, p1: P2, p2: P3): R
}
