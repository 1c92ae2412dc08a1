/*
 * Supplies one shared instance of a callbacks interface with no members.
 */
package multiaccount

interface NoOpCallbacks {
    companion object Holder {
        val instance: NoOpCallbacks
            get() = EMPTY

        private val EMPTY = object : NoOpCallbacks {}
    }
}
