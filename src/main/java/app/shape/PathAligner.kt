/*
 * Draws a shape into a Path, sized from half the target Rect's shorter side, and moves it to the
 * Rect's center; a null or empty Rect clears the path.
 */
package app.shape

import android.graphics.Matrix
import android.graphics.Path
import android.graphics.Rect
import app.squircle.drawInto
import kotlin.math.min

object PathAligner {
    fun placeInRect(
        path: Path,
        cornerRadius: Double,
        target: Rect?
    ) {
        if (target == null || target.isEmpty) {
            path.reset()
            return
        }
        val side = min(target.width(), target.height()) / 2
        drawInto(path, side, cornerRadius)
        val centerX = target.width() / 2f
        val centerY = target.height() / 2f
        // For a 100x60 Rect at (10,20), side is 30, so the offset is (30,20).
        matrix.setTranslate(
            target.left + (centerX - side),
            target.top + (centerY - side)
        )
        path.transform(matrix)
    }

    private val matrix = Matrix()
}
