package app.text3

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan

/**
 * Span, который ничего не рисует, но занимает место шириной с заменяемый текст
 */
class MeasuredSpan : ReplacementSpan() {

    /**
     * Left empty on purpose. The span keeps its measured width but leaves a blank gap.
     */
    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {

    }

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        // Width is the paint's measure of the replaced text, truncated to Int. fm is not changed.
        return paint.measureText(text, start, end).toInt()
    }
}
