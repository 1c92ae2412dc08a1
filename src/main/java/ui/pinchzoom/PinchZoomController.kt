/*
 * Owns the zoom matrix and zoom state, and coordinates pinch scaling, dragging and FIT/CROP
 * switching for a VideoContentView. It implements PinchZoomTarget and passes itself to
 * PinchScaleListener and PinchTouchHandler, so all three read and write the same matrix and
 * fields. Touches reach the scale detector first and the drag handler second. Fit changes, whether
 * they come from the end of a drag or from reset, go through onChangeFitType, which may animate
 * the matrix and blocks touches while it does.
 */
package ui.pinchzoom

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.Matrix
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.animation.AccelerateDecelerateInterpolator
import com.vk.dratavan.api.pinchtozoom.ZoomDirection
import com.vk.dratavan.api.pinchtozoom.ZoomMode
import com.vk.dratavan.api.ui.VideoResizer
import dratavan.player.VideoContentView

class PinchZoomController(
    override val matrix: Matrix,
    private val view: VideoContentView,
    private val onInteractionChanged: (isInteracting: Boolean) -> Unit,
    private val onFitTypeChanged: (type: VideoResizer.VideoFitType, animated: Boolean) -> Unit,
    private val onScaleChanged: (scale: Float) -> Unit
) : PinchZoomTarget {

    override var zoomScale: Float = 1f
    override var zoomDirection: ZoomDirection = ZoomDirection.NONE
    override var zoomMode: ZoomMode = ZoomMode.NONE
    override var maxOffsetX: Float = 0f
    override var maxOffsetY: Float = 0f

    /**
     * True while a fit animation runs, and onTouch drops every event during that time.
     */
    private var isAnimating = false

    private val scaleListener = PinchScaleListener(this, view)
    private val scaleDetector = ScaleGestureDetector(view.contentView.context, scaleListener)
    private val dragHandler = PinchTouchHandler(
        this,
        view,
        onFitChanged = ::onChangeFitType
    )

    /**
     * The margin above 1 keeps near-1 scales from counting as zoomed, while an active pinch counts
     * at any scale.
     */
    val isZoomed: Boolean
        get() = zoomScale > 1.05f || zoomMode == ZoomMode.ZOOM

    fun onTouch(event: MotionEvent) {
        if (isAnimating) return
        scaleDetector.onTouchEvent(event)
        // The scale detector gets each event first, so onScale can change zoomScale before the
        // drag handler reads it. The callbacks fire only when the drag handler reports a
        // translation.
        if (dragHandler.onTouchEvent(event)) {
            onInteractionChanged(true)
            onScaleChanged(zoomScale)
        }
    }

    /**
     * Returns to unzoomed FIT without animation, and zoomMode is left as it was.
     */
    fun reset() {
        zoomScale = 1f
        maxOffsetX = 0f
        maxOffsetY = 0f
        zoomDirection = ZoomDirection.NONE
        onFitTypeChanged(VideoResizer.VideoFitType.FIT, false)
        onChangeFitType(VideoResizer.VideoFitType.FIT, animated = false)
    }

    /**
     * For CROP, restores the zoom that fills the view along with the matching pan limits, and any
     * other type resets.
     */
    fun restoreZoomForFit(type: VideoResizer.VideoFitType) {
        if (type != VideoResizer.VideoFitType.CROP) {
            reset()
        } else {
            zoomScale = dragHandler.computeFitScales(type).second
            maxOffsetX = view.contentView.width * zoomScale - view.contentView.width
            maxOffsetY = view.contentView.height * zoomScale - view.contentView.height
        }
    }

    private fun onChangeFitType(type: VideoResizer.VideoFitType, animated: Boolean) {
        dragHandler.reset()
        // VideoResizer computes the target matrix values for the type from the view and content
        // sizes.
        val destMatrix = FloatArray(9)
        VideoResizer.fillMatrixValues(
            destMatrix, type, VideoResizer.MatrixType.TEXTURE_MATRIX,
            view.contentView.width, view.contentView.height,
            view.contentWidth, view.contentHeight
        )

        // The animated path interpolates scale and translation over 100 ms. Each frame uses
        // setScale then postTranslate, which rebuilds the matrix from those four values alone.
        if (animated) {
            // Animate matrix from current to destination values
            val startValues = FloatArray(9)
            matrix.getValues(startValues)
            val startSx = startValues[Matrix.MSCALE_X]
            val endSx = destMatrix[Matrix.MSCALE_X]
            val startSy = startValues[Matrix.MSCALE_Y]
            val endSy = destMatrix[1]
            val startTx = startValues[Matrix.MTRANS_X]
            val endTx = destMatrix[Matrix.MTRANS_X]
            val startTy = startValues[Matrix.MTRANS_Y]
            val endTy = destMatrix[3]

            val anim = ValueAnimator.ofFloat(0f, 1f)
            anim.addUpdateListener { animation ->
                val f = animation.animatedValue as Float
                matrix.setScale(
                    startSx + (endSx - startSx) * f,
                    startSy + (endSy - startSy) * f
                )
                matrix.postTranslate(
                    startTx + (endTx - startTx) * f,
                    startTy + (endTy - startTy) * f
                )
                onInteractionChanged(false)
            }
            anim.addListener(object : AnimatorListenerAdapter() {

                override fun onAnimationStart(animation: Animator) {
                    isAnimating = true
                }
                // contentScaleType changes only when the animation ends, so the new type shows up
                // in the touch handler's checks only then.
                override fun onAnimationEnd(animation: Animator) {
                    isAnimating = false
                    view.contentScaleType = type
                    onFitTypeChanged(type, true)
                }
            })

            anim.duration = 100L
            anim.interpolator = AccelerateDecelerateInterpolator()
            anim.start()
        } else {
            // The immediate path applies the target values and notifies at once.
            VideoResizer.applyMatrixValues(matrix, destMatrix)
            view.contentScaleType = type
            onFitTypeChanged(type, false)
            onInteractionChanged(true)
        }
    }
}
