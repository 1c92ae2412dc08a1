/*
 * Fun interface for a no-argument action, so Kotlin lambdas convert to it.
 */
package app.stickers.store

fun interface Callback {
    fun run()
}
