/*
 * Declares a single dispose method that takes no arguments and returns nothing.
 */
package disposal

interface Disposable {

    fun dispose()
}
