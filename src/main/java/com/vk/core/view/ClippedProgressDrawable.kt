/*
 * Slides a pill-shaped band cutWidth wide across the canvas as the drawable level goes from 0 to
 * 10000, and reports each progress value to an optional callback.
 */
package com.vk.core.view

import android.graphics.Canvas
import kotlin.math.max
import kotlin.math.min

class ClippedProgressDrawable(
    color: Int,
    private val cutWidth: Int,
    private val startOffset: Int,
    private val onProgressChanged: ((progress: Float) -> Unit)?
) : RoundedColorDrawable(color) {
    private var progress: Float = 0f

    override fun draw(canvas: Canvas) {
        // With width 1000, startOffset 50 and cutWidth 100, progress 0 gives position 50 and
        // bounds 0..50, and progress 1 gives position 1050 and bounds 950..1000.
        val position = startOffset + ((canvas.width - startOffset + cutWidth - startOffset) * progress).toInt()
        bounds.set(max(0, (position - cutWidth)), bounds.top, min(canvas.width, position), bounds.bottom)
        super.draw(canvas)
    }

    override fun onLevelChange(level: Int): Boolean {
        progress = level / 10000f
        onProgressChanged?.invoke(progress)
        return true
    }

    companion object
}
