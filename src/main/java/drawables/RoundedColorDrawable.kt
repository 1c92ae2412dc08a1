package drawables

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable

/**
 * A color filling its bounds with corners of the given radius (px).
 */
open class RoundedColorDrawable(private val radius: Float, color: Int) : ColorDrawable(color) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }
    private val rect = RectF()

    override fun draw(canvas: Canvas) {
        rect.set(bounds)
        canvas.drawRoundRect(rect, radius, radius, paint)
    }
}
