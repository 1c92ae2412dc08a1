package livebadge

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.util.TypedValue

/**
 * A text label ("LIVE") in white 12 sp, padded by [horizontalPadding] px on each side and
 * [verticalPadding] on top and bottom. The background layer under it draws the corners of
 * [cornerRadius] (-1: its own).
 */
class LiveLabelDrawable(
    resources: Resources,
    private val text: String,
    private val horizontalPadding: Int,
    private val verticalPadding: Float,
    val cornerRadius: Int,
) : Drawable() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        isFakeBoldText = true
        this.textSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP, 12f, resources.displayMetrics
        )
    }

    override fun draw(canvas: Canvas) {
        val y = bounds.exactCenterY() - (paint.descent() + paint.ascent()) / 2
        canvas.drawText(text, bounds.left + horizontalPadding.toFloat(), y, paint)
    }

    override fun getIntrinsicWidth(): Int = (paint.measureText(text) + 2 * horizontalPadding).toInt()

    override fun getIntrinsicHeight(): Int = (paint.descent() - paint.ascent() + 2 * verticalPadding).toInt()

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
