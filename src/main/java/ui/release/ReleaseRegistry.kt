/*
 * Keeps listeners in insertion order and notifies them newest first. Duplicates are kept, and
 * removal drops only the first match.
 */
package ui.release

class ReleaseRegistry {
    private val listeners = arrayListOf<ReleaseListener>()

    fun addListener(listener: ReleaseListener) {
        listeners.add(listener)
    }

    fun releaseAll() {
        // Walking the indices backwards lets a listener remove itself inside onRelease without any
        // earlier listener being skipped.
        listeners.indices.reversed().forEach {
            listeners[it].onRelease()
        }
    }

    fun removeListener(listener: ReleaseListener) {
        listeners.remove(listener)
    }
}
