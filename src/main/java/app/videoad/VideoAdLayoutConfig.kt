/*
 * Holds the layout choices for an ad banner view: catalog origin, forced dark mode, fullscreen and
 * an optional animation dialog callback. It is immutable and compares and hashes by all four
 * values.
 */
package app.videoad

import app.video.ui.VideoCallback

public class VideoAdLayoutConfig public constructor(
    private val fromCatalog: Boolean,
    private val forceDark: Boolean,
    private val fullscreen: Boolean,
    private val animationDialogCallback: VideoCallback?
) {
    @JvmName("getAnimationDialogCallback")
    public fun getAnimationDialogCallback(): VideoCallback? = animationDialogCallback

    @JvmName("isForceDark")
    public fun isForceDark(): Boolean = forceDark

    @JvmName("isFromCatalog")
    public fun isFromCatalog(): Boolean = fromCatalog

    @JvmName("isFullscreen")
    public fun isFullscreen(): Boolean = fullscreen

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoAdLayoutConfig) return false

        if (fromCatalog != other.fromCatalog) return false
        if (forceDark != other.forceDark) return false
        if (fullscreen != other.fullscreen) return false
        // The callback is compared by its own equals; null matches only null.
        return animationDialogCallback == other.animationDialogCallback
    }

    /**
     * Booleans hash to 1231 or 1237; with all three false and no callback the steps give 1237,
     * 39584, 1228341 and 38078571.
     */
    override fun hashCode(): Int {
        var result = fromCatalog.hashCode()
        result = 31 * result + forceDark.hashCode()
        result = 31 * result + fullscreen.hashCode()
        result = 31 * result + (animationDialogCallback?.hashCode() ?: 0)
        return result
    }

    /**
     * The fullscreen field is printed under the label isFullscreen.
     */
    public override fun toString(): String =
        "VideoAdLayoutConfig(fromCatalog=$fromCatalog, forceDark=$forceDark, isFullscreen=$fullscreen, animationDialogCallback=$animationDialogCallback)"
}
