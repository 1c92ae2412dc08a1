/*
 * Draws a solid circular dot inside a soft glow, pinned to the right edge of its bounds and
 * centered vertically. The glow is a radial gradient that fades from the glow tint to transparent
 * over radius plus glowWidth, and the dot is drawn on top of it at radius. onBoundsChange stores
 * the bounds, and the whole-drawable alpha is applied once to the pair through a saved layer.
 * State changes recolor the dot paint or rebuild the glow shader.
 */
package app.drawables

import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RadialGradient
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import androidx.core.graphics.withTranslation

class GlowDotDrawable(
    private val radius: Int,
    private val dotTint: ColorStateList,
    private val glowWidth: Int,
    private val glowTint: ColorStateList
) : Drawable() {

    private val dotPaint = Paint()
    /**
     * Halo paint. Its opaque white color only supplies full alpha, because the gradient shader
     * supplies the visible color.
     */
    private val glowPaint = Paint()

    private val bounds = RectF()

    /**
     * Whole-drawable alpha, 0 to 255. It is applied to the saved layer rather than to either
     * paint.
     */
    private var alpha = 255

    init {
        dotPaint.isAntiAlias = true
        dotPaint.color = dotTint.defaultColor
        dotPaint.style = Paint.Style.FILL

        glowPaint.isAntiAlias = true
        glowPaint.color = Color.WHITE
        glowPaint.style = Paint.Style.FILL
        // The gradient is centered at the origin because draw translates the canvas to the dot
        // center before drawing.
        glowPaint.shader = createRadialShader(
            0f,
            0f,
            (radius + glowWidth).toFloat(),
            glowTint.defaultColor
        )
    }

    override fun draw(canvas: Canvas) {
        // When fully transparent, draw returns before allocating a layer.
        if (alpha == 0) return

        // Both circles go into one layer, so they fade as a single image instead of the glow
        // showing through a translucent dot.
        val alphaFlag = canvas.saveLayerAlpha(bounds, alpha)

        try {
            // The dot sits at the right edge, vertically centered.
            val centerX = bounds.right - radius - glowWidth
            val centerY = bounds.centerY()

            canvas.withTranslation(centerX, centerY) {
                // The outer circle of radius plus glowWidth carries the gradient. It is drawn
                // first so that the dot covers its center.
                drawOval(
                    -(radius + glowWidth).toFloat(),
                    -(radius + glowWidth).toFloat(),
                    (radius + glowWidth).toFloat(),
                    (radius + glowWidth).toFloat(),
                    glowPaint
                )

                drawOval(
                    -radius.toFloat(),
                    -radius.toFloat(),
                    radius.toFloat(),
                    radius.toFloat(),
                    dotPaint
                )
            }
        } finally {
            // Restores to the count returned by saveLayerAlpha, so the layer is popped even if
            // drawing throws.
            canvas.restoreToCount(alphaFlag)
        }
    }

    override fun setAlpha(alpha: Int) {
        this.alpha = alpha
        invalidateSelf()
    }

    override fun getAlpha() = alpha
    override fun setColorFilter(colorFilter: ColorFilter?) {
        dotPaint.colorFilter = colorFilter
        glowPaint.colorFilter = colorFilter
        invalidateSelf()
    }

    override fun getColorFilter(): ColorFilter? = dotPaint.colorFilter
    override fun getOpacity() = PixelFormat.TRANSLUCENT
    /**
     * Full glow diameter on each axis. For example, radius 6 and glowWidth 4 give 20 px.
     */
    override fun getIntrinsicWidth() = radius * 2 + glowWidth * 2
    override fun getIntrinsicHeight() = radius * 2 + glowWidth * 2

    /**
     * The drawable reacts to view state only when one of its tints is stateful.
     */
    override fun isStateful() = dotTint.isStateful || glowTint.isStateful

    public override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        this.bounds.set(bounds)
        invalidateSelf()
    }

    public override fun onStateChange(state: IntArray): Boolean {
        if (dotTint.isStateful) dotPaint.color = dotTint.getColorForState(state, dotTint.defaultColor)
        // The shader is rebuilt because a gradient's colors are fixed when it is created.
        // Non-stateful tints keep the default colors set in init.
        if (glowTint.isStateful) glowPaint.shader =
            createRadialShader(
                0f,
                0f,
                radius.toFloat() + glowWidth,
                glowTint.getColorForState(state, glowTint.defaultColor)
            )
        invalidateSelf()

        // Reports a change unconditionally, so every state update requests a redraw.
        return true
    }

    /**
     * The gradient runs from color at the center to transparent at the given radius. CLAMP repeats
     * the transparent edge color beyond that radius.
     */
    fun createRadialShader(
        centerX: Float,
        centerY: Float,
        radius: Float,
        color: Int
    ): Shader = RadialGradient(
        centerX,
        centerY,
        radius,
        intArrayOf(color, Color.TRANSPARENT),
        floatArrayOf(0f, 1f),
        Shader.TileMode.CLAMP
    )
}
