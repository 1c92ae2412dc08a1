/*
 * Draws a pill-shaped progress bar whose filled part follows the drawable level, plus an optional
 * mark at a saved position with a rewind track between the mark and the fill. The level, from 0 to
 * 10000, drives the fill. validateAndRefresh copies the current level into progress, which fixes
 * the mark in place, and resetProgress hides the mark again. Colors live in a four-slot array kept
 * current by onStateChange. Mark geometry and mark colors are optional constructor arguments,
 * where -1 or null means not set.
 */
package app.drawables

import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.Size
import kotlin.math.max
import kotlin.math.min

class ProgressWithMarksDrawable(
    private val size: Size,
    private val baseTint: ColorStateList,
    private val markRadius: Int = -1,
    private val markBorder: Int = -1,
    private val markFillTint: ColorStateList? = null,
    private val markBorderTint: ColorStateList? = null,
    private val rewindTint: ColorStateList? = null
) : Drawable() {

    private val paint = Paint()
    private val bounds = RectF()

    /**
     * Slots: 0 is the base fill, 1 the mark fill, 2 the mark border and 3 the rewind track.
     * Missing tints start as 0, a fully transparent color.
     */
    private val colors: IntArray = IntArray(4)
    private var alpha = 255
    /**
     * Level saved for the mark, or -1 when no mark is shown.
     */
    private var progress = -1

    init {
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        colors[0] = baseTint.defaultColor
        colors[1] = markFillTint?.defaultColor ?: 0
        colors[2] = markBorderTint?.defaultColor ?: 0
        colors[3] = rewindTint?.defaultColor ?: 0
    }

    /**
     * The mark and the rewind track disappear on the next draw.
     */
    fun resetProgress() {
        progress = -1
        invalidateSelf()
    }

    /**
     * Throws IllegalStateException before changing any state if any mark argument is still -1 or
     * null. On success, the drawable's current level becomes the mark position.
     */
    fun validateAndRefresh() {
        if (markRadius == -1) throw IllegalStateException("Please setup mark radius")
        if (markBorder == -1) throw IllegalStateException("Please setup mark border")
        if (markFillTint == null) throw IllegalStateException("Please setup mark fill color")
        if (markBorderTint == null) throw IllegalStateException("Please setup mark border color")
        if (rewindTint == null) throw IllegalStateException("Please setup rewind track color")

        progress = level
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        // The layer is widened by the mark size so the mark is not clipped at the edges.
        val alphaFlag = if (markRadius == -1 || markBorder == -1) {
            canvas.saveLayerAlpha(bounds.left, bounds.top, bounds.right, bounds.bottom, alpha)
        } else {
            canvas.saveLayerAlpha(
                bounds.left - markRadius - markBorder,
                bounds.top - markRadius - markBorder,
                bounds.right + markRadius + markBorder,
                bounds.bottom + markRadius + markBorder,
                alpha
            )
        }

        try {
            // Drawable levels run from 0 to 10000.
            val thumbProgress = level / 10000f
            // The fill is never narrower than the intrinsic height, so a small nonzero level still
            // shows full round caps. For example, width 300 and level 100 give 3 px, which is
            // raised to size.height.
            val thumbWidth = max(bounds.width() * thumbProgress, size.height.toFloat())

            // At level 0 no fill is drawn, even though thumbWidth is at least the height.
            if (thumbProgress > 0) {
                paint.color = colors[0]
                canvas.drawRoundRect(
                    bounds.left,
                    bounds.top,
                    bounds.left + thumbWidth,
                    bounds.bottom,
                    bounds.height() / 2,
                    bounds.height() / 2,
                    paint
                )
            }

            if (progress != -1) {
                val trackProgress = progress / 10000f
                // Despite the name, this is the absolute x position of the mark. For example, left
                // 10, width 300 and progress 5000 give 160.
                val trackWidth = bounds.left + bounds.width() * trackProgress

                paint.color = colors[3]
                // The track spans between the mark and the fill end in either order. For example,
                // a mark at 160 and a fill end at 85 draw from 85 to 160.
                canvas.drawRoundRect(
                    min(trackWidth, bounds.left + thumbWidth),
                    bounds.top,
                    max(trackWidth, bounds.left + thumbWidth),
                    bounds.bottom,
                    bounds.height() / 2,
                    bounds.height() / 2,
                    paint
                )

                // The border is a larger circle painted first. The smaller fill circle drawn over
                // it leaves a ring markBorder wide.
                paint.color = colors[2]
                canvas.drawCircle(
                    trackWidth,
                    bounds.centerY(),
                    (markRadius + markBorder).toFloat(),
                    paint
                )

                paint.color = colors[1]
                canvas.drawCircle(
                    trackWidth,
                    bounds.centerY(),
                    markRadius.toFloat(),
                    paint
                )
            }
        } finally {
            // Pops the layer even if a draw call throws.
            canvas.restoreToCount(alphaFlag)
        }
    }

    override fun setAlpha(alpha: Int) {
        this.alpha = alpha
        invalidateSelf()
    }

    override fun getAlpha() = alpha

    /**
     * One paint draws every shape, so the filter applies to the fill, the track and the mark.
     */
    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    override fun getColorFilter(): ColorFilter? = paint.colorFilter
    override fun getOpacity() = PixelFormat.TRANSLUCENT
    override fun getIntrinsicWidth() = size.width
    override fun getIntrinsicHeight() = size.height

    override fun isStateful() =
        baseTint.isStateful || markFillTint?.isStateful == true || markBorderTint?.isStateful == true || rewindTint?.isStateful == true

    public override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        // The bounds are only stored here, for the next draw to use.
        this.bounds.set(bounds)
    }

    /**
     * Any level change redraws the fill. The mark moves only when validateAndRefresh runs again.
     */
    public override fun onLevelChange(level: Int): Boolean {
        invalidateSelf()
        return true
    }

    /**
     * Only stateful tints are re-resolved. The method returns true only if at least one tint was
     * re-resolved, which tells the framework whether a redraw is needed.
     */
    public override fun onStateChange(state: IntArray): Boolean {
        var shouldInvalidate = false

        if (baseTint.isStateful) {
            colors[0] = baseTint.getColorForState(state, baseTint.defaultColor)
            shouldInvalidate = true
        }

        if (markFillTint != null && markFillTint.isStateful) {
            colors[1] = markFillTint.getColorForState(state, markFillTint.defaultColor)
            shouldInvalidate = true
        }

        if (markBorderTint != null && markBorderTint.isStateful) {
            colors[2] = markBorderTint.getColorForState(state, markBorderTint.defaultColor)
            shouldInvalidate = true
        }

        if (rewindTint != null && rewindTint.isStateful) {
            colors[3] = rewindTint.getColorForState(state, rewindTint.defaultColor)
            shouldInvalidate = true
        }

        if (shouldInvalidate) invalidateSelf()

        return shouldInvalidate
    }

    companion object {
        const val DEFAULT_SPACING = 8
    }
}
