/*
 * Callable contract with four arguments returning R.
 */
package app.functions

interface Function4<P1, P2, P3, P4, R> : Function<R> {
    fun invoke(p0: P1, p1: P2, p2: P3, p3: P4): R
}
