/*
 * Contract for objects that render themselves onto an Android Canvas.
 */
package draw

import android.graphics.Canvas

interface CanvasDrawable {
    fun draw(canvas: Canvas)
}
