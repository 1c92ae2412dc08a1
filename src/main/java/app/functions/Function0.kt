/*
 * Callable contract taking no arguments and returning R.
 */
package app.functions

interface Function0<R> : Function<R> {
    fun invoke(): R
}
