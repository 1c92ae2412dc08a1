/*
 * Draws a row of five equal stars from left to right, each filled, empty or partly filled
 * according to rating. The star outline is built once in init as a Path and reused for every star
 * by translating the canvas. Setting rating or either color redraws the view, and the color
 * setters also update the matching Paint.
 */
package com.vk.core.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.vk.core.util.Screen
import androidx.media3.common.util.UnstableApi
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.sin

/**
 * Component draws five stars, filled according to the rating
 */
@UnstableApi
class VkRatingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var rating: Float = 0f
        set(value) {
            field = value
            invalidate()
        }

    var filledColor = Color.rgb(0xFF, 0xa0, 0x00)
        set(value) {
            field = value
            filledPaint.color = value
            invalidate()
        }

    var emptyColor = Color.argb(0x80, 0xFF, 0xa0, 0x00)
        set(value) {
            field = value
            emptyPaint.color = value
            invalidate()
        }

    private val starPath = Path()
    private val filledPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val emptyPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        val starPoints = 5
        // Outer radius is half the star size using integer division, and the inner radius is 0.4
        // of it; outer points sit 72 degrees apart with each inner point 36 degrees past its outer
        // point.
        val outerRadius = STAR_SIZE / 2
        val innerRadius = outerRadius * 0.4f.toDouble()
        val angle = Math.toRadians(72.0)
        val innerAngle = Math.toRadians(36.0)
        val cx = outerRadius.toDouble()
        val cy = outerRadius.toDouble()

        // Starts at the top point; negating sin and cos puts angle 0 straight up in screen
        // coordinates, where y grows downwards.
        starPath.moveTo((cx).toFloat(), (-outerRadius + cy).toFloat())
        var i = 0
        while (i < starPoints) {
            starPath.lineTo((-(sin(i * angle) * outerRadius) + cx).toFloat(), (-(cos(i * angle) * outerRadius) + cy).toFloat())
            starPath.lineTo((-(sin(i * angle + innerAngle) * innerRadius) + cx).toFloat(), (-(cos(i * angle + innerAngle) * innerRadius) + cy).toFloat())
            i++
        }
        starPath.close()

        filledPaint.color = filledColor
        emptyPaint.color = emptyColor
    }

    override fun onDraw(canvas: Canvas) {
        val floor = floor(rating.toDouble())
        val ceil = ceil(rating.toDouble())

        // For a whole rating no star is split; otherwise the star whose index plus one equals ceil
        // is split. For rating 3.4, floor is 3 and ceil is 4: stars 0 to 2 are filled, star 3 is
        // partial, star 4 is empty.
        val isInt = floor == ceil

        val stepsCount = 5
        val dx: Int = STAR_SIZE

        // Centers the row of stars vertically in the view.
        canvas.translate(0f, (height / 2 - STAR_SIZE / 2).toFloat())

        for (i in 0 until stepsCount) {
            // Saving per star undoes this star's translation and clip before the next one is
            // drawn.
            val save = canvas.save()

            canvas.translate((paddingLeft + i * dx).toFloat(), 0f)

            if (!isInt && (i + 1).toDouble() == ceil) {
                // Partially filled star: filled part on the left, empty part on the right
                val saveClip = canvas.save()
                // The clip width is the fractional part times STAR_SIZE, rounded: with 0.4 and a
                // 30-pixel star, 12 pixels are filled and the rest is drawn with emptyPaint.
                canvas.clipRect(
                    0f,
                    0f,
                    Math.round((rating - floor(rating.toDouble())) * STAR_SIZE).toFloat(),
                    canvas.height.toFloat()
                )
                canvas.drawPath(starPath, filledPaint)
                // The clip must be restored before the second clipRect because clips only narrow;
                // otherwise the empty part would be intersected with the filled strip and vanish.
                canvas.restoreToCount(saveClip)

                canvas.clipRect(
                    Math.round((rating - floor(rating.toDouble())) * STAR_SIZE).toFloat(),
                    0f,
                    canvas.width.toFloat(),
                    canvas.height.toFloat()
                )
                canvas.drawPath(starPath, emptyPaint)
            } else {
                // Ratings of 5 or more fill every star, and ratings at or below 0 leave them all
                // empty.
                if (i + 1 <= rating) {
                    canvas.drawPath(starPath, filledPaint)
                } else {
                    canvas.drawPath(starPath, emptyPaint)
                }
            }
            canvas.restoreToCount(save)
        }
    }

    companion object VkRatingViewCompanion {
        /**
         * Edge length of one star in canvas pixels, also used as the horizontal step between
         * stars, so neighboring stars touch with no gap.
         */
        val STAR_SIZE = Screen.dp(10)
    }
}
