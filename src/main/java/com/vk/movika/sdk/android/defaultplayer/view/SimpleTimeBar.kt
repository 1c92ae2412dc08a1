/*
 * Draws a flat progress bar whose background color serves as the unplayed track. A buffered
 * rectangle and then a played rectangle are drawn from the left edge, each as wide as its value's
 * share of the duration. Each setter stores its value and calls invalidate, so the next onDraw
 * repaints the bar.
 */
package com.vk.movika.sdk.android.defaultplayer.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

internal open class SimpleTimeBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    companion object {
        const val DEFAULT_PLAYED_COLOR = 0xFFFF0059.toInt()
        const val DEFAULT_BUFFERED_COLOR = 0xFF151231.toInt()
        const val DEFAULT_UNPLAYED_COLOR = 0xFF151231.toInt()
    }

    private var duration: Long = 0L

    private var position: Long = 0L

    private var buffered: Long = 0L

    private val paint = Paint()

    private var playedColor = DEFAULT_PLAYED_COLOR

    private var bufferedColor = DEFAULT_BUFFERED_COLOR

    init {
        setBackgroundColor(DEFAULT_UNPLAYED_COLOR)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val duration = duration.toFloat()
        // Only the background shows until a positive duration is set, which also avoids dividing
        // by zero.
        if (duration <= 0) return

        paint.color = bufferedColor
        // A Long divided by a Float gives a fraction: for example, buffered 150 of duration 200 on
        // a 400 px wide view draws up to x = 300.
        canvas.drawRect(0f, 0f, buffered / duration * width, height.toFloat(), paint)

        paint.color = playedColor
        // This is drawn after the buffered rectangle, so the played part covers it where the two
        // overlap.
        canvas.drawRect(0f, 0f, position / duration * width, height.toFloat(), paint)
    }

    open fun setDuration(duration: Long) {
        this.duration = duration
        invalidate()
    }

    open fun setPosition(position: Long) {
        this.position = position
        invalidate()
    }

    open fun setBuffered(buffered: Long) {
        this.buffered = buffered
        invalidate()
    }

    fun setPlayedColor(playedColor: Int) {
        this.playedColor = playedColor
        invalidate()
    }

    fun setBufferedColor(bufferedColor: Int) {
        this.bufferedColor = bufferedColor
        invalidate()
    }
}
