/*
 * Declares a single detach method that takes no arguments and returns nothing.
 */
package kotlinx.coroutines

interface Detachable {

    fun detach()
}
