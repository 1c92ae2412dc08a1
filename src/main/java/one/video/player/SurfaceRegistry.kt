package one.video.player

import android.view.Surface

/**
 * Wrapper for [Surface] class. Use surface listener to track surface change events.
 */
class SurfaceRegistry {

    /**
     * Listeners are notified in insertion order, and duplicates are ignored.
     */
    private val listeners = LinkedHashSet<SurfaceListener>()

    /**
     * Current [Surface] object.
     */
    private var surface: Surface? = null

    fun addListener(listener: SurfaceListener) {
        listeners += listener
        // A new listener immediately receives the current surface, which may be null.
        listener.onSurfaceChanged(surface)
    }

    fun getSurface() = surface

    fun removeListener(listener: SurfaceListener) {
        // The listener is told null first, so it drops the surface before it stops receiving
        // updates.
        listener.onSurfaceChanged(null)
        listeners -= listener
    }

    fun setSurface(surface: Surface?) {
        // Setting an equal surface notifies nobody.
        if (this.surface != surface) {
            this.surface = surface
            listeners.forEach { it.onSurfaceChanged(this.surface) }
        }
    }

    interface SurfaceListener {

        /**
         * `surface` - new [Surface] object or `null` if there is none.
         */
        fun onSurfaceChanged(surface: Surface?)
    }

}
