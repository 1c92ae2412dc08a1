package fullscreen

/**
 * Switches the player in and out of fullscreen and tells its listeners when that changes.
 */
interface FullscreenController {

    fun isFullscreen(): Boolean

    fun toggleFullscreen()

    fun addListener(listener: Listener)

    fun removeListener(listener: Listener)

    fun interface Listener {

        fun onFullscreenChanged(isFullscreen: Boolean)
    }
}
