/*
 * Holds one current Surface and pushes each change to registered listeners; a newly added listener
 * immediately receives the current surface, and a removed listener receives null before being
 * dropped.
 */
package one.video.player

import android.view.Surface

class SurfaceDispatcher {

  private var surface: Surface? = null
  private val listeners = mutableSetOf<SurfaceListener>()

  fun getSurface() = surface

  fun setSurface(surface : Surface?) {
    // Setting an equal surface again notifies no listener.
    if (this.surface != surface) {
      this.surface = surface
      listeners.forEach { listener ->
        listener.onSurfaceChanged(this.surface)
      }
    }
  }

  fun addListener(listener: SurfaceListener) {
    listeners.add(listener)
    listener.onSurfaceChanged(surface)
  }

  fun removeListener(listener: SurfaceListener) {
    listener.onSurfaceChanged(null)
    listeners.remove(listener)
  }

  interface SurfaceListener {
    fun onSurfaceChanged(surface: Surface?)
  }

}
