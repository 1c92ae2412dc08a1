/*
 * Fills its bounds with one rounded rectangle whose corner radius is half the height, giving a
 * capsule shape. Its color comes from a ColorStateList that follows view state. Whole-drawable
 * alpha goes through a saved layer, and the intrinsic size comes from the given Size.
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

class RoundRectDrawable(private val size: Size, private val tint: ColorStateList) : Drawable() {

    private val paint = Paint()
    private val bounds = RectF()

    private var alpha = 255

    init {
        paint.isAntiAlias = true
        paint.color = tint.defaultColor
        paint.style = Paint.Style.FILL
    }

    override fun draw(canvas: Canvas) {
        // Skips drawing when either the drawable alpha or the current tint color's alpha is zero.
        if (alpha == 0 || paint.alpha == 0) return

        val alphaFlag = canvas.saveLayerAlpha(bounds, alpha)

        try {
            // A corner radius of half the height makes both ends semicircles. For example, height
            // 20 gives radius 10.
            canvas.drawRoundRect(bounds, bounds.height() / 2, bounds.height() / 2, paint)
        } finally {
            canvas.restoreToCount(alphaFlag)
        }
    }

    override fun setAlpha(alpha: Int) {
        this.alpha = alpha
        invalidateSelf()
    }

    override fun getAlpha() = alpha
    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    override fun getColorFilter(): ColorFilter? = paint.colorFilter
    override fun getOpacity() = PixelFormat.TRANSLUCENT
    override fun getIntrinsicWidth() = size.width
    override fun getIntrinsicHeight() = size.height

    override fun isStateful() = tint.isStateful

    public override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        this.bounds.set(bounds)
        invalidateSelf()
    }

    public override fun onStateChange(state: IntArray): Boolean {
        // Resolves the color even for a non-stateful tint, where it yields the default color, and
        // returns true unconditionally.
        paint.color = tint.getColorForState(state, tint.defaultColor)
        invalidateSelf()
        return true
    }
}
