/*
 * A single callback that reports the new fullscreen state whenever it changes.
 */
package tvplayer

interface FullscreenListener {
    fun onFullscreenChanged(isFullscreen: Boolean)
}
