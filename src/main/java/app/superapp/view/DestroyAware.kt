/*
 * Exposes onDestroy plus a setter for a callback that takes no arguments.
 */
package app.superapp.view

interface DestroyAware {

    fun onDestroy()

    fun setDestroyCallback(callback: () -> Unit)
}
