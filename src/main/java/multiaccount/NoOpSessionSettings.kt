/*
 * Supplies one shared instance of a settings interface with no members.
 */
package multiaccount

interface NoOpSessionSettings {
    companion object Holder {
        val instance: NoOpSessionSettings
            get() = EMPTY

        private val EMPTY = object : NoOpSessionSettings {}
    }
}
