/*
 * Builds one path from the wedge between each chosen top corner and a quarter arc of radius
 * radius, then draws it with a CLEAR paint, so those pixels are erased. Only setSides and a size
 * change in setCornersWidthPaddings rebuild the path, and drawCorners draws whatever was built
 * last.
 */
package com.vk.music.ui.common

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import com.vk.core.util.Screen

/**
 * Cuts the top corners of a view round: the chosen [CornerSide]s are cleared outside a quarter circle.
 */
class VkRoundedTopDelegate(
    private val getWidth: () -> Int,
    private val getHeight: () -> Int
) {
    enum class CornerSide { LEFT, RIGHT }

    private var sides: Set<CornerSide> = setOf(CornerSide.LEFT, CornerSide.RIGHT)
    private val radius = Screen.dpFloat(12f)
    private val path = Path()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) }

    fun getSides(): Set<CornerSide> = sides

    fun setSides(sides: Set<CornerSide>) {
        this.sides = sides
        updatePath(getWidth())
    }

    fun setCornersWidthPaddings(w: Int, h: Int, oldW: Int, oldH: Int) {
        // Only the width shapes the path, but a height change rebuilds it too; equal sizes keep
        // the old path.
        if (w != oldW || h != oldH) updatePath(w)
    }

    fun drawCorners(canvas: Canvas) {
        if (getWidth() > 0 && getHeight() > 0) canvas.drawPath(path, paint)
    }

    private fun updatePath(width: Int) {
        path.reset()
        val w = width.toFloat()
        // Each wedge runs from the corner along one edge, arcs across, and closes back to the
        // corner. With width 300 and radius 24, the right wedge spans x 276 to 300.
        if (CornerSide.LEFT in sides) {
            path.moveTo(0f, 0f)
            path.lineTo(0f, radius)
            path.arcTo(0f, 0f, 2 * radius, 2 * radius, 180f, 90f, false)
            path.close()
        }
        if (CornerSide.RIGHT in sides) {
            path.moveTo(w, 0f)
            path.lineTo(w - radius, 0f)
            path.arcTo(w - 2 * radius, 0f, w, 2 * radius, 270f, 90f, false)
            path.close()
        }
    }
}
