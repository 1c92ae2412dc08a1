/*
 * Computes, for one progress value, the scale, translation, clip bounds and rounded outline that
 * make a content view move from its place in a small view rect to its layout in a container rect.
 * The init asks VideoResizer for three fits of the content: the view's fit type in the view rect
 * (source), the container's fit type in the container rect (target), and plain FIT in the
 * container rect. The view itself is treated as laid out at that FIT, so the start and end scales
 * are the source and target scales divided by the fit scale. Each progress value is turned into a
 * set of params and applied to the view, and reset restores the identity values.
 */
package com.vk.media.player.video

import android.graphics.Outline
import android.graphics.Rect
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import com.vk.core.util.Screen
import com.vk.dratavan.api.ui.VideoResizer
import com.vk.dratavan.api.ui.VideoResizer.MatrixType
import kotlin.math.abs
import kotlin.math.min
import dratavan.player.VideoContentView

class ResizeAnimationState(
    private val viewRect: Rect, // close Rect
    private val clipRect: Rect?, // rect of content clipping by the screen
    viewFitType: VideoResizer.VideoFitType,
    private val startRadius: Int,
    private val containerRect: Rect, // open Rect from the container rect
    containerFitType: VideoResizer.VideoFitType,
    private val endRadius: Int,
    private val host: VideoContentView
) {

    /**
     * Holds the scale and translation read from one computed fit matrix.
     */
    class ScaleTranslate(val scaleX: Float, val scaleY: Float, val translateX: Float, val translateY: Float)

    /**
     * Gives the view a rounded-rect outline; the float bounds are truncated to ints, while the
     * radius keeps its fraction.
     */
    class RoundRectOutlineProvider(
        private val left: Float,
        private val top: Float,
        private val right: Float,
        private val bottom: Float,
        private val radius: Float
    ) : ViewOutlineProvider() {

        override fun getOutline(view: View, outline: Outline) {
            outline.setRoundRect(left.toInt(), top.toInt(), right.toInt(), bottom.toInt(), radius)
        }
    }

    /**
     * Holds mutable values so one instance can be refilled on every frame instead of being
     * rebuilt.
     */
    data class AnimationParams(
        var scaleX: Float,
        var scaleY: Float,
        var translationX: Float,
        var translationY: Float,
        var clipBounds: Rect?,
        var outlineProvider: ViewOutlineProvider?
    ) {

        fun applyTo(view: View) {
            // Clip bounds and outline provider are set even when null, which is how the defaults
            // remove them.
            view.clipBounds = clipBounds
            view.outlineProvider = outlineProvider
            // A non-finite value, such as one produced by dividing by a zero fit scale in the
            // ratios, is skipped and leaves the view's current value in place.
            scaleX.finiteOrNull()?.let { view.scaleX = it }
            scaleY.finiteOrNull()?.let { view.scaleY = it }
            translationX.finiteOrNull()?.let { view.translationX = it }
            translationY.finiteOrNull()?.let { view.translationY = it }
        }

        private fun Float.finiteOrNull(): Float? {
            return this.takeIf {
                !isInfinite() && !isNaN()
            }
        }

        companion object {
            fun createDefault(): AnimationParams {
                return AnimationParams(
                    scaleX = 1f,
                    scaleY = 1f,
                    translationX = 0f,
                    translationY = 0f,
                    clipBounds = null,
                    outlineProvider = null
                )
            }
        }
    }

    private val view: View = host.contentView
    /**
     * An ImageView host gets image-matrix math and any other host gets texture-matrix math, which
     * changes what computeFit returns.
     */
    private val matrixType = if (host is ImageView) MatrixType.IMAGE_MATRIX else MatrixType.TEXTURE_MATRIX
    /**
     * One Rect is reused by every frame: fillParams overwrites it, so params.clipBounds refers to
     * the same object each time.
     */
    private val tempRect = Rect()

    var params: AnimationParams = AnimationParams.createDefault()

    private val sourceScaleX: Float
    private val sourceScaleY: Float
    private val sourceTranslateX: Float
    private val sourceTranslateY: Float
    private val targetScaleX: Float
    private val targetScaleY: Float
    private val targetTranslateX: Float
    private val targetTranslateY: Float

    private val fitScaleX: Float
    private val fitScaleY: Float
    private val fitTranslateX: Float
    private val fitTranslateY: Float

    private val scaleRatioX: Float
    private val scaleRatioY: Float
    private val offsetX: Float
    private val offsetY: Float

    /**
     * The scale the FIT-laid-out view needs at progress 0 to match the source layout, e.g. a
     * source scale of 500 and a fit scale of 1000 give 0.5.
     */
    private val fitRatioX: Float
    private val fitRatioY: Float
    private val startOffsetX: Float
    private val startOffsetY: Float

    init {
        val sourceScaleTranslate = computeFit(viewFitType, viewRect)
        sourceScaleX = sourceScaleTranslate.scaleX
        sourceScaleY = sourceScaleTranslate.scaleY
        sourceTranslateX = sourceScaleTranslate.translateX
        sourceTranslateY = sourceScaleTranslate.translateY

        val targetScaleTranslate =
            computeFit(containerFitType, containerRect)
        targetScaleX = targetScaleTranslate.scaleX
        targetScaleY = targetScaleTranslate.scaleY
        targetTranslateX = targetScaleTranslate.translateX
        targetTranslateY = targetScaleTranslate.translateY

        val fitScaleTranslate = computeFit(VideoResizer.VideoFitType.FIT, containerRect)
        fitScaleX = fitScaleTranslate.scaleX
        fitScaleY = fitScaleTranslate.scaleY
        fitTranslateX = fitScaleTranslate.translateX
        fitTranslateY = fitScaleTranslate.translateY

        // The scale the view needs at progress 1 to match the target layout, e.g. a target scale
        // of 2000 and a fit scale of 1000 give 2.
        scaleRatioX = targetScaleX / fitScaleX
        scaleRatioY = targetScaleY / fitScaleY
        // The end translation corrects for the fit offset being multiplied by the end scale, so
        // the content lands at the target offset.
        offsetX = targetTranslateX - scaleRatioX * fitTranslateX
        offsetY = targetTranslateY - scaleRatioY * fitTranslateY

        fitRatioX = sourceScaleX / fitScaleX
        fitRatioY = sourceScaleY / fitScaleY
        // The start translation is the view rect's offset inside the container plus the gap
        // between the source offset and the scaled fit offset; e.g. left 100, container left 0 and
        // both offsets 0 give 100.
        startOffsetX = viewRect.left - containerRect.left + (sourceTranslateX - fitTranslateX * fitRatioX)
        startOffsetY = viewRect.top - containerRect.top + (sourceTranslateY - fitTranslateY * fitRatioY)
    }

    /**
     * Builds the clip bounds in the view's own unscaled pixels: symmetric insets that move from
     * the source crop to the target crop, plus extra insets wherever the view rect lies outside
     * clipRect.
     */
    private fun applyFrame(animatedProgress: Float, rect: Rect) {
        // Dividing by the end scale turns a target crop into local pixels; e.g. a target translate
        // of -200 at scale 2 clips 100 local pixels from the top at the end.
        var endY = -targetTranslateY / scaleRatioY
        var startY = -sourceTranslateY / fitRatioY
        // A fit offset above one pixel marks bars around the FIT layout, so the start inset also
        // skips those bars.
        startY += if (fitTranslateY > 1f) fitTranslateY else 0f
        val top = startY + (endY - startY) * animatedProgress
        var endX = -targetTranslateX / scaleRatioX
        var startX = -sourceTranslateX / fitRatioX+(if(fitTranslateX>1f)fitTranslateX else 0f)
        val left = startX + (endX - startX) * animatedProgress
        var topDiffAnim = 0f
        var bottomDiffAnim = 0f
        var leftDiffAnim = 0f
        var rightDiffAnim = 0f
        clipRect?.let {
            if (viewRect.top - it.top < 0) {
                // Screen overflow is turned into local pixels through the start scale and fades
                // out with progress; e.g. 40 pixels above clipRect at a ratio of 0.5 give 80, and
                // 60 at progress 0.25.
                topDiffAnim = (abs(viewRect.top - it.top).toFloat() / fitRatioY) * (1f - animatedProgress)
            }
            if (viewRect.bottom - it.bottom > 0) {
                bottomDiffAnim = (abs(viewRect.bottom - it.bottom).toFloat() / fitRatioY) * (1f - animatedProgress)
            }
            if (viewRect.left - it.left < 0) {
                leftDiffAnim = (abs(viewRect.left - it.left).toFloat() / fitRatioX) * (1f - animatedProgress)
            }
            if (viewRect.right - it.right > 0) {
                rightDiffAnim = (abs(viewRect.right - it.right).toFloat() / fitRatioX) * (1f - animatedProgress)
            }
        }
        rect.left = left.toInt() + leftDiffAnim.toInt()
        rect.top = top.toInt() + topDiffAnim.toInt()
        // Right and bottom mirror left and top, so the clip stays centred on the container; each
        // part is truncated to an int on its own.
        rect.right = containerRect.width() - left.toInt() - rightDiffAnim.toInt()
        rect.bottom = containerRect.height() - top.toInt() - bottomDiffAnim.toInt()
    }

    /**
     * The outline is a centred rounded rect that shrinks or grows from the visible size of the
     * source content, in local pixels, to the visible size of the target content, capped by the
     * container.
     */
    private fun createClipOutline(animatedProgress: Float): ViewOutlineProvider {
        val sourceHeight = min(sourceScaleY, viewRect.height().toFloat()) / fitRatioY
        val startHeight = min(fitScaleY, containerRect.height().toFloat())
        val fitHeight = min(startHeight, containerRect.height().toFloat())
        // The start height takes the smaller of the source content height (capped by the view rect
        // and scaled to local pixels) and the fitted height capped by the container.
        val clipHeight = min(sourceHeight, fitHeight)

        val startTop = (containerRect.height()/2).toFloat() - (clipHeight/2)
        val startBottom = containerRect.height() - startTop

        val sourceWidth = min(sourceScaleX, viewRect.width().toFloat()) / fitRatioX
        val startWidth = min(fitScaleX, containerRect.width().toFloat())
        val fitWidth = min(startWidth, containerRect.width().toFloat())
        val clipWidth = min(sourceWidth, fitWidth)

        val startLeft = (containerRect.width()/2).toFloat() - (clipWidth/2)
        val startRight = containerRect.width() - startLeft

        // Multiplying by the end scale caps the content at the container size on screen, and
        // dividing again gives that size back in local pixels.
        val endHeight = min(fitScaleY * scaleRatioY, containerRect.height().toFloat()) / scaleRatioY
        val endWidth = min(fitScaleX * scaleRatioX, containerRect.width().toFloat()) / scaleRatioX
        val endLeft = (containerRect.width()/2).toFloat() - (endWidth/2)
        val endRight = containerRect.width() - endLeft
        val endTop = (containerRect.height()/2).toFloat() - (endHeight/2)
        val endBottom = containerRect.height() - endTop

        // Dividing by the scale keeps the on-screen corner radius as given once the view is
        // scaled; e.g. 16 at a ratio of 0.5 becomes 32 local pixels, which shows as 16. Both ends
        // use the X ratio.
        val radiusStart = startRadius / fitRatioX
        val radiusEnd = endRadius / scaleRatioX
        val radius = radiusStart * (1f - animatedProgress) + radiusEnd * animatedProgress
        val leftFinal = startLeft + (endLeft - startLeft) * animatedProgress
        val topFinal = startTop + (endTop - startTop) * animatedProgress
        val rightFinal = startRight + (endRight - startRight) * animatedProgress
        val bottomFinal = startBottom + (endBottom - startBottom) * animatedProgress

        return RoundRectOutlineProvider(leftFinal, topFinal, rightFinal, bottomFinal, radius)
    }

    /**
     * Asks VideoResizer to fill an 8-float matrix for the host's content size inside the given
     * rect.
     */
    private fun computeFit(fitType: VideoResizer.VideoFitType, rect: Rect): ScaleTranslate {
        val matrix = FloatArray(8)
        VideoResizer.Companion.computeMatrix(
                matrix,
                fitType,
                matrixType,
                rect.width(),
                rect.height(),
                host.contentWidth,
                host.contentHeight
        )
        // Indices 4 to 7 are read as scale X, scale Y, translate X and translate Y.
        return ScaleTranslate(matrix[4], matrix[5], matrix[6], matrix[7])
    }

    fun reset() {
        params = AnimationParams.createDefault()
        params.applyTo(view)
    }

    fun isTablet(): Boolean {
        return Screen.isTablet(view.context)
    }

    /**
     * Fills the target with values linearly interpolated between the start state (progress 0) and
     * the end state (progress 1); e.g. start 0.5 and end 1 give a scale of 0.75 at progress 0.5.
     */
    fun fillParams(animatedProgress: Float, target: AnimationParams) {
        target.scaleX = fitRatioX + (scaleRatioX - fitRatioX) * animatedProgress
        target.scaleY = fitRatioY + (scaleRatioY - fitRatioY) * animatedProgress
        // The matrix-type and tablet checks can zero a translation. Otherwise the translation
        // moves from the start offset to the end offset.
        target.translationX = if (matrixType == MatrixType.VIEW_MATRIX && !isTablet()) 0f else startOffsetX + (offsetX - startOffsetX) * animatedProgress
        target.translationY = if (matrixType == MatrixType.VIEW_MATRIX && isTablet()) 0f else startOffsetY + (offsetY - startOffsetY) * animatedProgress
        applyFrame(animatedProgress, tempRect)
        target.clipBounds = tempRect
        target.outlineProvider = createClipOutline(animatedProgress)
    }

    fun onAnimationUpdate(animatedProgress: Float) {
        // Rect equality compares coordinates, so identical rects leave the view untouched for the
        // whole animation.
        if (viewRect == containerRect) return
        fillParams(animatedProgress, params)
        params.applyTo(view)
    }
}
