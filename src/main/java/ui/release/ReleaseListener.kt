/*
 * Declares a single callback that a ReleaseRegistry invokes when it releases.
 */
package ui.release

interface ReleaseListener {
    fun onRelease()
}
