/*
 * Wraps a drawable and clips its drawing to a rounded rectangle matching the current bounds. Both
 * setRadius and onBoundsChange rebuild the clip path. draw clips only when that path is non-empty,
 * so a radius of zero or less draws the wrapped drawable unclipped.
 */
package com.vk.core.drawable

import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

class RoundedCornerDrawable(wrapped: Drawable, radius: Float) : DelegatingDrawable(wrapped) {
    /**
     * Holds eight values, an x and y radius for each of the four corners, all set to one radius.
     */
    private val radii by lazy { FloatArray(8) }
    private val path by lazy(::Path)
    private val rect by lazy(::RectF)

    var roundedCorners: Boolean = false
        private set

    init {
        // Bounds are still the empty starting rect here, so onBoundsChange rebuilds the path once
        // a size is set.
        setRadius(radius)
        if (wrapped is BitmapDrawable) {
            wrapped.paint.isAntiAlias = true
        }
    }

    fun setRadius(radius: Float) {
        roundedCorners = radius > 0
        if (roundedCorners) {
            // A non-positive radius leaves the old values in place, but updatePath then adds
            // nothing, so the path stays empty.
            radii.fill(radius)
        }
        updatePath(bounds)
    }

    override fun draw(canvas: Canvas) {
        if (!path.isEmpty) {
            // Restoring in finally keeps the clip from leaking into later drawing on the shared
            // canvas, even if the wrapped draw throws.
            val saveCount = canvas.save()
            canvas.clipPath(path)
            try {
                super.draw(canvas)
            } finally {
                canvas.restoreToCount(saveCount)
            }
        } else {
            super.draw(canvas)
        }
    }

    fun updatePath(bounds: Rect) {
        path.reset()
        if (roundedCorners) {
            rect.left = bounds.left.toFloat()
            rect.top = bounds.top.toFloat()
            rect.right = bounds.right.toFloat()
            rect.bottom = bounds.bottom.toFloat()
            path.addRoundRect(rect, radii, Path.Direction.CW)
        }
    }

    override fun onBoundsChange(bounds: Rect) {
        // super forwards the bounds to the wrapped drawable before the clip path is rebuilt for
        // the same rect.
        super.onBoundsChange(bounds)
        updatePath(bounds)
    }
}
