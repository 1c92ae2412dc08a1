/*
 * Applies pinch scaling to the shared zoom matrix around the gesture focus and keeps zoomScale
 * between 1 and 5. Each onScale updates zoomScale, zoomDirection and the pan limits on the
 * PinchZoomTarget. PinchTouchHandler later reads those values for drag bounds and for fit
 * switching. When the pinch zooms out, it pulls the translation back inside those limits.
 */
package ui.pinchzoom

import android.graphics.Matrix
import android.view.ScaleGestureDetector
import com.vk.dratavan.api.pinchtozoom.ZoomDirection
import dratavan.player.VideoContentView

class PinchScaleListener(

    private val zoomTarget: PinchZoomTarget,

    private val view: VideoContentView
) : ScaleGestureDetector.SimpleOnScaleGestureListener() {

    /**
     * Buffer reused for reading the matrix in clampTranslation.
     */
    private val matrixValues = FloatArray(9)

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        // A factor of exactly 1 changes nothing, and returning false lets the detector keep
        // accumulating movement until a real change.
        if(detector.scaleFactor == 1f) return false

        var scaleFactor = detector.scaleFactor
        val prevScale = zoomTarget.zoomScale
        zoomTarget.zoomScale *= scaleFactor
        zoomTarget.zoomDirection = if (detector.scaleFactor > 1.0f) ZoomDirection.IN else ZoomDirection.OUT

        // Clamping recomputes the factor that is actually applied: prev 4 and factor 1.5 give 6,
        // which is capped at 5, so the matrix scales by 5/4 = 1.25.
        if (zoomTarget.zoomScale > 5f) {
            zoomTarget.zoomScale = 5f
            scaleFactor = 5f / prevScale
        } else if (zoomTarget.zoomScale < 1f) {
            zoomTarget.zoomScale = 1f
            scaleFactor = 1f / prevScale
        }
        // The pan limit is how far the scaled view overflows the unscaled one, e.g. width 1000 at
        // zoom 2 gives 1000.
        zoomTarget.maxOffsetX = view.contentView.width * zoomTarget.zoomScale - view.contentView.width
        zoomTarget.maxOffsetY = view.contentView.height * zoomTarget.zoomScale - view.contentView.height
        zoomTarget.matrix.postScale(scaleFactor, scaleFactor, detector.focusX, detector.focusY)

        // Translation is corrected only when shrinking, and it is brought back into [-maxOffset,
        // 0] on each axis.
        if (scaleFactor < 1) {
            clampTranslation()
        }

        return true
    }

    private fun clampTranslation() {
        zoomTarget.matrix.getValues(matrixValues)
        val transX = matrixValues[Matrix.MTRANS_X]
        val transY = matrixValues[Matrix.MTRANS_Y]
        if (view.contentView.width > 0) {
            if (transY < - zoomTarget.maxOffsetY) {
                zoomTarget.matrix.postTranslate(0f, -(transY + zoomTarget.maxOffsetY))
            } else if (transY > 0) {
                zoomTarget.matrix.postTranslate(0f, -transY)
            }

        }
        if (view.contentView.width > 0) {
            if (transX < - zoomTarget.maxOffsetX) {
                zoomTarget.matrix.postTranslate(-(transX + zoomTarget.maxOffsetX), 0f)
            } else if (transX > 0) {
                zoomTarget.matrix.postTranslate(-transX, 0f)
            }
        }
    }
}
