package gradients

import android.graphics.LinearGradient
import android.graphics.Shader

/**
 * The horizontal gradient that fills a progress bar from x = start to x = end.
 */
object ProgressGradients {
    private const val START_COLOR = 0xFF3F8AE0.toInt()
    private const val END_COLOR = 0xFF9D4DE8.toInt()

    fun create(start: Int, end: Int): Shader =
        LinearGradient(start.toFloat(), 0f, end.toFloat(), 0f, START_COLOR, END_COLOR, Shader.TileMode.CLAMP)
}
