package com.vk.movika.sdk.android.defaultplayer.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import kotlin.math.roundToInt

/**
 * A layout that allows placing child views using ratio-based coordinates and sizes.
 *
 * This layout acts like an absolute layout, but instead of using fixed pixel positions,
 * each child defines its position and size as ratios of the parent's width and height
 * through [RatioCoordinateLayoutParams].
 *
 * For every child:
 * - `x = parentWidth * ratioX`
 * - `y = parentHeight * ratioY`
 * - `width = parentWidth * ratioWidth`
 * - `height = parentHeight * ratioHeight`
 *
 * The layout is rebuilt on measure, size changes and layout passes so child views can keep
 * both their measured size and `layoutParams` synchronized with the current parent size.
 *
 * @constructor Enables drawing by calling `setWillNotDraw(false)`.
 */
internal class RatioCoordinateLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ViewGroup(context, attrs, defStyleAttr) {

    init {
        setWillNotDraw(false)
    }

    private fun layoutChildren(
        width: Int,
        height: Int,
    ) {
        // Sizes each visible child to its ratio of the given parent size and skips children whose
        // params are of another type. For example, ratioWidth 0.25 of 1080 px gives 270 px.
        children
            .filter { it.visibility != View.GONE }
            .mapNotNull { it to (it.layoutParams as? RatioCoordinateLayoutParams ?: return@mapNotNull null) }
            .forEach { (view, params) ->
                val viewWidth = (params.ratioWidth * width).roundToInt()
                val viewHeight = (params.ratioHeight * height).roundToInt()
                val viewLp = view.layoutParams
                // Reassigns layoutParams only when the size changed, because setting them requests
                // another layout pass.
                if (viewWidth != viewLp.width || viewHeight != viewLp.height) {
                    viewLp.width = viewWidth
                    viewLp.height = viewHeight
                    view.layoutParams = viewLp
                }
                view.measure(
                    MeasureSpec.makeMeasureSpec(viewWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.EXACTLY),
                )
            }
    }

    override fun checkLayoutParams(p: LayoutParams?) = p is RatioCoordinateLayoutParams

    // Children without ratio params fill the whole layout.
    override fun generateDefaultLayoutParams(): LayoutParams = RatioCoordinateLayoutParams(0.0, 0.0, 1.0, 1.0)

    override fun generateLayoutParams(attrs: AttributeSet): LayoutParams = RatioCoordinateLayoutParams(0.0, 0.0, 1.0, 1.0)

    override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
    ) {
        val width = right - left
        val height = bottom - top

        children
            .filter { it.visibility != View.GONE }
            .mapNotNull { it to (it.layoutParams as? RatioCoordinateLayoutParams ?: return@mapNotNull null) }
            .forEach { (view, params) ->
                val viewLeft = (params.ratioX * width).roundToInt()
                val viewTop = (params.ratioY * height).roundToInt()
                val viewRight = (viewLeft + params.ratioWidth * width).roundToInt()
                val viewBottom = (viewTop + params.ratioHeight * height).roundToInt()
                val viewWidth = viewRight - viewLeft
                val viewHeight = viewBottom - viewTop
                val viewLp = view.layoutParams
                if (viewWidth != viewLp.width || viewHeight != viewLp.height) {
                    viewLp.width = viewWidth
                    viewLp.height = viewHeight
                    view.layoutParams = viewLp
                }
                view.layout(viewLeft, viewTop, viewRight, viewBottom)
            }
    }

    override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int,
    ) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        // With neither axis constrained there is no size to take ratios of, so the default
        // measuring applies.
        if (widthMode == MeasureSpec.UNSPECIFIED && heightMode == MeasureSpec.UNSPECIFIED) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }

        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val sizes = widthSize to heightSize

        // Children get ratios of the spec sizes. Super then takes those sizes for this view under
        // AT_MOST or EXACTLY.
        layoutChildren(sizes.first, sizes.second)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Re-measures the children against the final size, which can differ from the spec sizes
        // seen in onMeasure.
        layoutChildren(w, h)
    }

    override fun generateLayoutParams(p: LayoutParams): LayoutParams {
        if (p is RatioCoordinateLayoutParams) {
            return p
        }
        return RatioCoordinateLayoutParams(0.0, 0.0, 1.0, 1.0)
    }

    /**
     * Ratios are fractions of the parent size. All of them default to 0.0, so a child given these
     * params without values gets zero size.
     */
    data class RatioCoordinateLayoutParams(
        var ratioX: Double = 0.0,
        var ratioY: Double = 0.0,
        var ratioWidth: Double = 0.0,
        var ratioHeight: Double = 0.0,
    ) : LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
}
