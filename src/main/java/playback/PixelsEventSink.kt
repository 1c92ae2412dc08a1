package playback

/**
 * The playback state that viewability pixels are sent against: whether the app is in the
 * background, the player is seeking, shown full screen and playing. The pixel tracker flips these
 * as the player reports its changes and resends its pixels on each change.
 */
open class PixelsEventSink {
    var isBackground: Boolean = false
    var isSeeking: Boolean = false
    var isFullscreen: Boolean = false
    var isPlaying: Boolean = false
}
