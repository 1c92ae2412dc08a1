/*
 * Computes a view's measured size from the content size or aspect ratio, the measure specs,
 * padding, suggested minimum, maximum and scale type; the caller fills a MeasureInput, calls
 * measure, then reads the MeasureResult it passed in.
 */
package measure

import android.view.View
import com.vk.core.util.measure.ScaleType
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Measures a view that shows content of a known size. Input and result are reused between
 * measure passes.
 */
object Measurer {

    class MeasureInput {
        var videoWidth = 0
        var videoHeight = 0
        var widthSpec = 0
        var heightSpec = 0
        var suggestedMinWidth = 0
        var suggestedMinHeight = 0
        var maxWidth = Int.MAX_VALUE
        var maxHeight = Int.MAX_VALUE
        var paddingX = 0
        var paddingY = 0
        var scaleType: ScaleType = ScaleType.FIT_CENTER
        /**
         * Width to height; a value of 0 or less takes the ratio from the video size.
         */
        var aspectRatio = -1f
    }

    class MeasureResult {
        var width = 0
        var height = 0
    }

    /**
     * Space a spec allows: the max for UNSPECIFIED, else the spec size capped by the max.
     */
    private fun available(spec: Int, max: Int): Int = when (View.MeasureSpec.getMode(spec)) {
        View.MeasureSpec.UNSPECIFIED -> max
        else -> min(View.MeasureSpec.getSize(spec), max)
    }

    fun measure(input: MeasureInput, result: MeasureResult) = with(input) {
        val widthMode = View.MeasureSpec.getMode(widthSpec)
        val heightMode = View.MeasureSpec.getMode(heightSpec)
        // An aspectRatio above 0 wins over the video size; a ratio of 0 skips both resizing
        // branches below.
        val ratio = when {
            aspectRatio > 0f -> aspectRatio
            videoWidth > 0 && videoHeight > 0 -> videoWidth / videoHeight.toFloat()
            else -> 0f
        }
        var width = available(widthSpec, maxWidth)
        var height = available(heightSpec, maxHeight)
        val fits = scaleType != ScaleType.CENTER_CROP && scaleType != ScaleType.CENTER_CROP_UPSCALE &&
            scaleType != ScaleType.FIT_XY && scaleType != ScaleType.TOP_CROP && scaleType != ScaleType.BOTTOM_CROP
        // Cropping fills the space it is given; fitting shrinks a free side to the content's ratio.
        if (ratio > 0f && fits && !(widthMode == View.MeasureSpec.EXACTLY && heightMode == View.MeasureSpec.EXACTLY)) {
            val contentWidth = width - paddingX
            val contentHeight = height - paddingY
            // Height follows the width when only the height is free or when the width-derived
            // height fits; e.g. width EXACTLY 1000, height AT_MOST 1000, no padding, ratio 16/9:
            // 1000 / (16/9) = 562.5, which is at most 1000, so height becomes 563.
            if (heightMode != View.MeasureSpec.EXACTLY && (widthMode == View.MeasureSpec.EXACTLY || contentWidth / ratio <= contentHeight)) {
                height = (contentWidth / ratio).roundToInt() + paddingY
            } else if (widthMode != View.MeasureSpec.EXACTLY) {
                width = (contentHeight * ratio).roundToInt() + paddingX
            }
        } else if (ratio > 0f && scaleType == ScaleType.CENTER_CROP_UPSCALE && widthMode != View.MeasureSpec.EXACTLY &&
            heightMode == View.MeasureSpec.UNSPECIFIED) {
            // The one resize a cropping type gets: CENTER_CROP_UPSCALE turns an unspecified height
            // into the width's content over the ratio, plus padding.
            height = ((width - paddingX) / ratio).roundToInt() + paddingY
        }
        // A side still unbounded (unspecified spec, max left at Int.MAX_VALUE) takes the content's
        // own size plus padding.
        if (width == Int.MAX_VALUE) width = videoWidth + paddingX
        if (height == Int.MAX_VALUE) height = videoHeight + paddingY
        // The minimum is applied first, so the max wins when the suggested minimum exceeds it.
        result.width = min(max(width, suggestedMinWidth), maxWidth)
        result.height = min(max(height, suggestedMinHeight), maxHeight)
    }
}
