/*
 * Pairs an offset with a radius; HIGH alone has a larger y offset, while MEDIUM and LOW differ
 * only in radius.
 */
package app.gradients

import android.graphics.PointF

class Shadow(val offset: PointF, val radius: Float) {
    companion object {
        val HIGH = Shadow(
            offset = PointF(0.5F, 2.5F),
            radius = 2.2F
        )

        val MEDIUM = Shadow(
            offset = PointF(0.5F, 0.5F),
            radius = 0.4F
        )

        val LOW = Shadow(
            offset = PointF(0.5F, 0.5F),
            radius = 0.28F
        )
    }
}
