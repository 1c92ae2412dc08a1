/*
 * Declares a single cancel operation for work that can be stopped.
 */
package app.task

interface Cancellable {
    fun cancel()
}
