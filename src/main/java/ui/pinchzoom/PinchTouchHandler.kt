/*
 * Turns finger drags into clamped translations of the shared zoom matrix and may switch the video
 * between FIT and CROP when the gesture ends. onTouchEvent first copies the matrix into
 * matrixValues, which the clamp path later reads. It then routes each action: down events set
 * lastTouch and the mode, moves go to onDrag, and up decides the fit switch. onDrag builds a delta
 * and lets applyRestrictionForContentRatio pick per-axis clamps that shrink it, then posts it.
 * anchorX and anchorY keep the first centering offset seen after reset and feed the fit-switch
 * thresholds.
 */
package ui.pinchzoom

import android.graphics.Matrix
import android.graphics.PointF
import android.view.MotionEvent
import com.vk.dratavan.api.pinchtozoom.ZoomDirection
import com.vk.dratavan.api.pinchtozoom.ZoomMode
import com.vk.dratavan.api.ui.VideoResizer
import dratavan.player.VideoContentView

class PinchTouchHandler(
    private val zoomTarget: PinchZoomTarget,
    private val view: VideoContentView,
    /** Callback for fit type transitions between FIT and CROP. */
    private val onFitChanged: (VideoResizer.VideoFitType, animated: Boolean) -> Unit
) {

    /**
     * Scratch copy of the matrix, refreshed at the top of onTouchEvent. The clamp methods read
     * translation from it, so an onDrag call made from elsewhere sees the values from the last
     * event.
     */
    private val matrixValues = FloatArray(9)
    private val lastTouch = PointF()

    /**
     * Float.MIN_VALUE serves as the unset marker here. The first clamp after reset stores its
     * centering offset, and shouldZoomIn and shouldZoomOut compare against it.
     */
    private var anchorX = Float.MIN_VALUE
    private var anchorY = Float.MIN_VALUE
    /**
     * Last centering gaps from clampHorizontal and clampVertical. computeFitScales returns one of
     * them as its first value, so it stays 0 until a drag has clamped that axis.
     */
    private var offsetX = 0f
    private var offsetY = 0f

    fun onTouchEvent(event: MotionEvent): Boolean {
        zoomTarget.matrix.getValues(matrixValues)
        val x = event.x
        val y = event.y
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // The index-set operator calls PointF.set(x, y), so the first move's delta is
                // measured from this point.
                lastTouch[x] = y
                zoomTarget.zoomMode = ZoomMode.DRAG
            }

            // Lifting one of several fingers ends the gesture mode, and moves are ignored until a
            // new down sets it again.
            MotionEvent.ACTION_POINTER_UP -> zoomTarget.zoomMode = ZoomMode.NONE

            MotionEvent.ACTION_POINTER_DOWN -> {
                lastTouch[x] = y
                zoomTarget.zoomMode = ZoomMode.ZOOM
            }

            MotionEvent.ACTION_UP -> {
                // first is the stored centering offset, and second is the zoom the current fit
                // type needs.
                val restoredZoom = computeFitScales(view.contentScaleType)
                val scale = restoredZoom.first
                val maxZoom = restoredZoom.second
                val diff = VideoResizer.canSwitchFitType(
                    view.contentView.height,
                    view.contentView.width,
                    view.contentHeight,
                    view.contentWidth
                )
                // When the fit type cannot switch, this returns early and leaves zoomDirection and
                // zoomMode unchanged.
                if (!diff) return false
                // At most one switch happens per lift, and CROP is checked first. Its target zoom
                // replaces zoomScale so that later bounds match the cropped frame.
                if (shouldZoomIn(scale)) {
                    onFitChanged(VideoResizer.VideoFitType.CROP, true)
                    zoomTarget.zoomScale = maxZoom
                } else if (shouldZoomOut(scale)) {
                    onFitChanged(VideoResizer.VideoFitType.FIT, true)
                    zoomTarget.zoomScale = 1.0f
                }
                zoomTarget.zoomDirection = ZoomDirection.NONE
                zoomTarget.zoomMode = ZoomMode.NONE
            }

            MotionEvent.ACTION_MOVE -> {
                // Moves translate while pinching, or during a one-finger drag at scale 1 or more.
                // The true returned here makes the controller report interaction.
                if (zoomTarget.zoomMode == ZoomMode.ZOOM ||
                    (zoomTarget.zoomMode == ZoomMode.DRAG && zoomTarget.zoomScale >= 1f)
                ) {
                    return onDrag(event)
                }
            }
        }
        return false
    }

    fun onDrag(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y

        // Raw finger movement since the last event, e.g. moving from (100,100) to (130,90) gives
        // (30,-10) before clamping.
        val delta = PinchDeltaHandler(x - lastTouch.x, y - lastTouch.y)
        val existingRestriction = PinchRestriction()

        // Shrinks delta in place so the resulting translation stays in bounds, and data only
        // carries the computed limits.
        applyRestrictionForContentRatio(existingRestriction, delta)
        // Stores the raw point, not the clamped one, so movement pushed against a bound is dropped
        // rather than built up.
        lastTouch[x] = y

        // Returns false when clamping has zeroed both axes, which means no matrix change and no
        // interaction report.
        if (delta.deltaX != 0f || delta.deltaY != 0f) {
            zoomTarget.matrix.postTranslate(delta.deltaX, delta.deltaY)
            return true
        }
        return false
    }

    /**
     * Switches to CROP when the offset is more than a tenth of the anchor below it. With anchorX
     * 200 and scale 150, 200-150 = 50 > 20, so this passes.
     */
    private fun shouldZoomIn(scale: Float) =
        scale > 0 && anchorX - scale > anchorX / 10 &&
                zoomTarget.zoomDirection == ZoomDirection.IN &&
                view.contentScaleType != VideoResizer.VideoFitType.CROP

    /**
     * Switches to FIT when the offset is still above half the anchor. With anchorX 200, scale 150
     * > 100 passes and 80 does not.
     */
    private fun shouldZoomOut(scale: Float) =
        scale > 0 && scale > anchorX / 2 &&
                zoomTarget.zoomDirection == ZoomDirection.OUT &&
                view.contentScaleType != VideoResizer.VideoFitType.FIT

    /**
     * Sets the x bound with centering in mind, where offsetX is half the space left between the
     * view width and the scaled content width. With view 1000 and scaleSize 800, zoom 1 gives
     * offset 100, so min and max are both 100 and the content stays centered. Zoom 2 gives content
     * 1600 wide, offset -300 and an allowed range of [-600, 0]. The delta is then cut so that
     * transX + delta lands in that range.
     */
    private fun clampHorizontal(
        transX: Float, scaleSize: Float,
        data: PinchRestriction, delta: PinchDeltaHandler
    ) {
        offsetX = (view.contentView.width - zoomTarget.zoomScale * scaleSize) / 2.0f
        if (anchorX == Float.MIN_VALUE) anchorX = offsetX
        if (anchorY == Float.MIN_VALUE) anchorY = offsetX

        if (offsetX > 0) {
            data.minX = offsetX
            data.maxX = data.minX
        } else {
            data.minX = -((scaleSize * zoomTarget.zoomScale) - view.contentView.width)
            data.maxX = 0f
        }

        if (delta.deltaX + transX > data.maxX) {
            delta.deltaX = data.maxX - transX
        } else if (delta.deltaX + transX < data.minX) {
            delta.deltaX = data.minX - transX
        }
    }

    /**
     * Applies the clampHorizontal rule on the y axis, using view height and storing offsetY.
     */
    private fun clampVertical(
        transY: Float, scaleSize: Float,
        data: PinchRestriction, delta: PinchDeltaHandler
    ) {
        offsetY = (view.contentView.height - zoomTarget.zoomScale * scaleSize) / 2.0f
        if (anchorX == Float.MIN_VALUE) anchorX = offsetY
        if (anchorY == Float.MIN_VALUE) anchorY = offsetY

        if (offsetY > 0) {
            data.minY = offsetY
            data.maxY = data.minY
        } else {
            data.minY = -((scaleSize * zoomTarget.zoomScale) - view.contentView.height)
            data.maxY = 0f
        }
        if (delta.deltaY + transY > data.maxY) {
            delta.deltaY = data.maxY - transY
        } else if (delta.deltaY + transY < data.minY) {
            delta.deltaY = data.minY - transY
        }
    }

    /**
     * Applies a plain x bound, keeping transX + delta within [-maxOffsetX, 0], the range the scale
     * listener derives from zoomScale. For example, transX -900, delta -200 and maxOffsetX 1000
     * give delta -100.
     */
    private fun clampX(transX: Float, delta: PinchDeltaHandler) {
        if (delta.deltaX + transX > 0f) {
            delta.deltaX = -transX
        } else if (delta.deltaX + transX < -zoomTarget.maxOffsetX) {
            delta.deltaX = -(transX + zoomTarget.maxOffsetX)
        }
    }

    /**
     * The y form of clampX, using maxOffsetY.
     */
    private fun clampY(transY: Float, delta: PinchDeltaHandler) {
        if (delta.deltaY + transY > 0f) {
            delta.deltaY = -transY
        } else if (delta.deltaY + transY < -zoomTarget.maxOffsetY) {
            delta.deltaY = -(transY + zoomTarget.maxOffsetY)
        }
    }

    /**
     * Compute position and scale for a given fit type.
     * Returns (offsetPosition, zoomScale).
     */
    fun computeFitScales(type: VideoResizer.VideoFitType): Pair<Float, Float> {
        val ratios = getContentRatios()
        val contentScreenRatio = ratios.first
        val viewScreenRatio = ratios.second

        val scale = IntArray(2)
        val c_height = view.contentHeight
        val c_width = view.contentWidth
        val width = view.contentView.width
        val height = view.contentView.height

        // VideoResizer fills scale for the given type, and below only how scale[0] compares with
        // scale[1] is used.
        VideoResizer.computeFittedSize(scale, type, width, height, c_height, c_width)

        // This branch runs when the content's height-to-width ratio is not above the view's. For
        // example, with view 1000x2000 (w x h) and content 1920x1080, the ratios are 0.5625 and 2
        // and minSize = 1000*1080/1920 = 562.5. When scale[0] < scale[1], the zoom is 2000/562.5 ≈
        // 3.56. When the two are equal, tempSize reduces to width and the zoom is height/width.
        if (!(contentScreenRatio > viewScreenRatio) && scale[0] <= scale[1]) {
            val minSize = width * c_height.toFloat() / c_width
            val tempSize = if (scale[0] >= scale[1]) minSize / c_height * c_width else minSize
            return Pair(this.offsetY, height / tempSize)
        }

        // Otherwise tempSize is the content width fitted to the view height, and the zoom is width
        // over it when the content ratio is higher. The else branch, reached when scale[0] >
        // scale[1], divides height by the width-fitted content height.
        val tempSize = c_width * height.toFloat() / c_height
        return if (contentScreenRatio > viewScreenRatio) {
            Pair(this.offsetX, width / tempSize)
        } else {
            Pair(this.offsetY, height / (c_height * width.toFloat() / c_width))
        }
    }

    /**
     * Both ratios are height over width in Float, so a zero width yields Infinity or NaN instead
     * of an exception.
     */
    fun getContentRatios(): Pair<Float, Float> {
        return Pair(
            view.contentHeight.toFloat() / view.contentWidth,
            view.contentView.height.toFloat() / view.contentView.width
        )
    }

    /**
     * For each axis, picks either a centering-aware clamp or a plain [-maxOffset, 0] clamp, based
     * on the aspect ratios and the fitted sizes for the current contentScaleType. Only delta and
     * the stored offsets change.
     */
    private fun applyRestrictionForContentRatio(data: PinchRestriction, delta: PinchDeltaHandler) {
        val ratios = getContentRatios()
        val contentScreenRatio = ratios.first
        val viewScreenRatio = ratios.second

        val scale = IntArray(2)

        val c_width = view.contentWidth
        val c_height = view.contentHeight
        val width = view.contentView.width
        val height = view.contentView.height

        VideoResizer.computeFittedSize(
            scale, view.contentScaleType,
            width, height, c_height, c_width
        )
        // Translation comes from matrixValues, which onTouchEvent filled before this call.
        val transX = matrixValues[Matrix.MTRANS_X]
        val transY = matrixValues[Matrix.MTRANS_Y]

        if (!(contentScreenRatio > viewScreenRatio) && scale[0] <= scale[1]) {

            val minSize = width * c_height.toFloat() / c_width
            val scaleSize = if (scale[0] < scale[1]) minSize else minSize / c_height * c_width

            // When the fitted sizes are equal, both axes use the centering-aware bounds.
            if (scale[0] == scale[1]) {
                clampVertical(transY, scaleSize, data, delta)
                clampHorizontal(transX, minSize, data, delta)

            } else {
                clampVertical(transY, scaleSize, data, delta)
                clampX(transX, delta)
            }
        } else {
            val scaleSize = height * c_width.toFloat() / c_height

            // When c_height/height exceeds c_width/width, x is bounded against the height-fitted
            // width and y uses the plain clamp.
            if (c_height.toFloat() / height > c_width.toFloat() / width) {
                clampHorizontal(transX, scaleSize, data, delta)
                clampY(transY, delta)
            } else if (scale[0] > scale[1]) {
                clampVertical(transY, c_height.toFloat() * width / c_width, data, delta)
                clampX(transX, delta)
            } else {
                clampHorizontal(transX, scaleSize, data, delta)
                clampY(transY, delta)
            }
        }
    }

    /**
     * Clears the anchors so the next clamp records a new baseline, and PinchZoomController calls
     * it at the start of each fit change.
     */
    fun reset() {
        anchorX = Float.MIN_VALUE
        anchorY = Float.MIN_VALUE
    }
}
