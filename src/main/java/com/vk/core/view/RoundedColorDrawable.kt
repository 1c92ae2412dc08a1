/*
 * Fills its bounds with its colour as a rounded rectangle, drawn with its own Paint.
 */
package com.vk.core.view

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable

open class RoundedColorDrawable(color: Int) : ColorDrawable(color) {
    protected val paint = Paint().apply { this.color = color }
    private val rect = RectF()

    override fun draw(canvas: Canvas) {
        rect.set(bounds)
        // The corner radius equals the full height, so the short ends come out fully rounded into
        // a pill shape.
        canvas.drawRoundRect(rect, bounds.height().toFloat(), bounds.height().toFloat(), paint)
    }
}
