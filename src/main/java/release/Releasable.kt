/*
 * Declares a single release method that takes no arguments and returns nothing.
 */
package release

interface Releasable {

    fun release()
}
