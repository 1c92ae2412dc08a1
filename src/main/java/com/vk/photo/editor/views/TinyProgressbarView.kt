/*
 * Draws a pill-shaped progress bar. The track is two end circles of radius height/2 joined by a
 * rectangle. On top of it, a filled part of the same shape reaches width × progress. Colours come
 * from styled attributes resolved through the theme, with dark grey and white defaults. Setting
 * progress invalidates the view and requests a layout.
 */
package com.vk.photo.editor.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import editor.R
import ranges.RangeMath

/**
 * Сверх-минималистичный виджет прогрессбара, позволяющий менять цвет фона и прогресса
 */
class TinyProgressbarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val trackPaint: Paint
    private val progressPaint: Paint

    var progress = 0.5f
        set(value) {
            field = value
            invalidate()
            requestLayout()
        }

    /**
     * The locals hold the defaults, so a missing attribute falls back to them. The finally block
     * recycles the TypedArray even if reading throws.
     */
    init {
        var trackColor = Color.rgb(70, 70, 70)
        var progressColor = Color.WHITE

        context.theme.obtainStyledAttributes(
            attrs, R.styleable.TinyProgressbarView, defStyleAttr, 0
        ).apply {
            try {
                trackColor = getColor(R.styleable.TinyProgressbarView_trackColor, trackColor)
                progressColor = getColor(R.styleable.TinyProgressbarView_progressColor, progressColor)
            } finally {
                recycle()
            }
        }

        trackPaint = Paint().apply {
            color = trackColor
        }

        progressPaint = Paint().apply {
            color = progressColor
        }

    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val radius = height.toFloat() / 2f

        // тело полосы с закруглённым справа и слева
        canvas.drawCircle(
            radius,
            radius, radius, trackPaint
        )

        canvas.drawCircle(
            width - radius,
            radius, radius, trackPaint
        )

        canvas.drawRect(
            radius,
            0f,
            width.toFloat() - radius,
            height.toFloat(),
            trackPaint
        )

        // With zero progress only the track shows. Any positive value still draws the whole left
        // cap, so the fill is never narrower than the bar's height.
        if (progress == 0f) return

        // Example: width 200, height 10 and progress 0.5 give radius 5 and progressWidth 100. The
        // right cap is then centred at 95 and ends at 100, and the rectangle spans 5 to 95.
        val progressWidth = width * progress

        // закруглённая левая часть прогрессбара

        canvas.drawCircle(
            radius,
            radius, radius, progressPaint
        )

        // закруглённая правая часть прогрессбара

        canvas.drawCircle(
            RangeMath.clamp(progressWidth - radius, radius),
            radius,
            radius,
            progressPaint
        )

        // тело прогрессбара

        canvas.drawRect(
            radius,
            0f,
            RangeMath.clamp(progressWidth - radius, radius),
            height.toFloat(),
            progressPaint
        )
    }

}
