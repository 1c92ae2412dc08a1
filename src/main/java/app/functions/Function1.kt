/*
 * Callable contract with one argument returning R.
 */
package app.functions

interface Function1<P1, R> : Function<R> {
    fun invoke(p0: P1): R
}
