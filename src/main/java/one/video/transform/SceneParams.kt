/*
 * Lazily derives width-to-height ratios from the viewport and video sizes, using 1 for a missing
 * or non-positive size.
 */
package one.video.transform

import android.util.Size

internal data class SceneParams(
    val viewportSize: Size? = null,
    val videoSize: Size? = null,
) {
    val viewportScale: Float by lazy { viewportSize.aspectRatio }
    val videoScale: Float by lazy { videoSize.aspectRatio }
    val unitScale by lazy(UnitScaleProvider)
    val aspectRatio by lazy {
        // Divides the larger ratio by the smaller, so the result is at least 1: ratios of 1.6 and
        // 1.2 give about 1.33.
        if (viewportScale > videoScale) viewportScale / videoScale else videoScale / viewportScale
    }
    private val sizesValid by lazy { videoSize.isValid && viewportSize.isValid }
    val isValid: Boolean
        get() = sizesValid
}
