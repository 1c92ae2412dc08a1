/*
 * Text span that copies a Compose draw style onto a TextPaint. Fill switches the paint to fill,
 * and Stroke switches it to stroke and copies width, miter, join, cap and path effect.
 */
package text.span

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.asAndroidPathEffect
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke

class StrokeStyleSpan(@JvmField val style: DrawStyle) : CharacterStyle(), UpdateAppearance {
    /**
     * Maps Compose caps to Android caps; anything unrecognised falls back to BUTT.
     */
    fun StrokeCap.toStrokeCap(): Paint.Cap = when {
        this == StrokeCap.Butt -> Paint.Cap.BUTT
        this == StrokeCap.Round -> Paint.Cap.ROUND
        this == StrokeCap.Square -> Paint.Cap.SQUARE
        else -> Paint.Cap.BUTT
    }

    /**
     * Same mapping for joins, with MITER as the fallback.
     */
    fun StrokeJoin.toStrokeJoin(): Paint.Join = when {
        this == StrokeJoin.Miter -> Paint.Join.MITER
        this == StrokeJoin.Round -> Paint.Join.ROUND
        this == StrokeJoin.Bevel -> Paint.Join.BEVEL
        else -> Paint.Join.MITER
    }

    override fun updateDrawState(tp: TextPaint?) {
        tp ?: return

        // Other DrawStyle subtypes leave the paint unchanged. Fill sets only the style and leaves
        // any earlier stroke settings in place.
        when (val style = style) {
            Fill -> {
                tp.style = Paint.Style.FILL
            }
            is Stroke -> {
                tp.style = Paint.Style.STROKE
                tp.strokeWidth = style.width
                tp.strokeMiter = style.miter
                tp.strokeJoin = style.join.toStrokeJoin()
                tp.strokeCap = style.cap.toStrokeCap()
                // A null path effect clears any previous one rather than keeping it.
                tp.pathEffect = style.pathEffect?.asAndroidPathEffect()
            }
        }
    }
}
