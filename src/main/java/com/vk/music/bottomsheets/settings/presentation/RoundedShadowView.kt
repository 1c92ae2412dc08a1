/*
 * Draws a rounded rectangle in the paint color with a blurred shadow layer of the same color
 * around it. The rectangle is inset by shadowSize on every side so the blur stays inside the view.
 * The color, shadow size and corner radius are read once from attributes. onSizeChanged recomputes
 * the rectangle and onDraw paints it. updateLayoutParamsForElement sizes the view so that the
 * inner rectangle matches a given element.
 */
package com.vk.music.bottomsheets.settings.presentation

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import shadowattrs.RoundedShadowAttrs

class RoundedShadowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    private val shadowPaint = Paint()
    private val bounds = RectF()
    /**
     * A value of zero is used as the fallback when the attribute is absent.
     */
    private var shadowSize = 0f
    private var cornerRadius = 0f

    init {
        val a = context.obtainStyledAttributes(
            attrs,
            RoundedShadowAttrs.styleable,
            0,
            0
        )
        val color = a.getColor(
            RoundedShadowAttrs.colorIndex,
            Color.BLACK
        )
        shadowSize =
            a.getDimension(RoundedShadowAttrs.shadowSizeIndex, shadowSize)
        cornerRadius =
            a.getDimension(RoundedShadowAttrs.cornerRadiusIndex, cornerRadius)
        // The typed array is recycled only after all three values have been read from it.
        a.recycle()

        shadowPaint.color = color
        shadowPaint.setShadowLayer(
            shadowSize,
            0f,
            0f,
            color
        )
        setLayerType(
            LAYER_TYPE_HARDWARE,
            null
        )
    }

    private fun updateRect(viewWidth: Int, viewHeight: Int) {
        // Insets by shadowSize on each side: a 116x56 view with shadowSize 8 gives left 8, top 8,
        // right 108, bottom 48.
        bounds[
        shadowSize,
        shadowSize,
            viewWidth - shadowSize,
        ] = viewHeight - shadowSize
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, shadowPaint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        updateRect(w, h)
    }

    fun updateLayoutParamsForElement(elementWidth: Int, elementHeight: Int) {
        // Layout params must already exist, meaning the view has a parent. Adding 2*shadowSize
        // gives the inner rectangle the element's size: a 100x40 element with shadowSize 8 becomes
        // a 116x56 view. toInt truncates any fraction.
        val layoutParams = getLayoutParams() as ViewGroup.LayoutParams
        layoutParams.width = (elementWidth + 2 * shadowSize).toInt()
        layoutParams.height = (elementHeight + 2 * shadowSize).toInt()
        setLayoutParams(layoutParams)
    }

}
