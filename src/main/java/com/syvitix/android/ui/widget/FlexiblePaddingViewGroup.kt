/*
 * Hosts exactly one child and surrounds it with horizontal and vertical gaps taken from XML
 * attributes, shrinking each gap when the parent's bounds leave less room. onMeasure measures the
 * child, chooses the gaps and stores them in offsetX and offsetY, and may measure the child again.
 * onLayout reads those offsets, so layout relies on a preceding measure pass. The container's own
 * padding and the child's margins are added on top of the gaps.
 */
package com.syvitix.android.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import measure.MeasureSpecs
import styles.Styleable

/**
 * Контейнер для одного дочернего view, который уменьшает отступы вокруг него, если не хватает места
 */
class FlexiblePaddingViewGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * Requested gap per side, read from XML in init and defaulting to 0. When the width is
     * bounded, onMeasure never applies more than this.
     */
    private var horizontalPadding: Int = 0

    private var verticalPadding: Int = 0

    /**
     * Gap actually applied per side. onMeasure writes it and onLayout reads it, so child positions
     * are only correct after measuring.
     */
    private var offsetX: Int = 0

    private var offsetY: Int = 0

    /**
     * Throws IllegalStateException when the container has no child, for example when an empty
     * container is measured.
     */
    private val innerView: View
        get() = getChildAt(0) ?: error("$LOG_TAG must contain one direct child")

    init {
        val typedArray = context.obtainStyledAttributes(attrs, Styleable.FlexiblePaddingViewGroup)
        verticalPadding =
            typedArray.getDimensionPixelSize(Styleable.FlexiblePaddingViewGroup_verticalPadding, 0)
        horizontalPadding =
            typedArray.getDimensionPixelSize(Styleable.FlexiblePaddingViewGroup_horizontalPadding, 0)
        typedArray.recycle()
    }

    override fun addView(
        child: View,
        index: Int,
        params: LayoutParams,
    ) {
        // Rejects a second child with IllegalStateException, keeping index 0 as the only child
        // that measure and layout handle.
        check(childCount <= 0) { "$LOG_TAG must contain one direct child" }
        super.addView(child, index, params)
    }

    /**
     * ViewGroup converts other params through generateLayoutParams(params), so children added
     * through the usual paths get MarginLayoutParams for the margin helpers.
     */
    override fun checkLayoutParams(params: LayoutParams): Boolean = params is MarginLayoutParams

    override fun generateDefaultLayoutParams(): LayoutParams =
        MarginLayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT,
        )

    override fun generateLayoutParams(params: LayoutParams): LayoutParams = MarginLayoutParams(params)

    override fun generateLayoutParams(attrs: AttributeSet): LayoutParams = MarginLayoutParams(context, attrs)

    override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
    ) {
        // The child starts after the container padding, the flexible gap and its own margin; the
        // start margin serves as the left edge.
        val viewLeft = paddingLeft + offsetX + innerView.marginStart()
        val viewTop = paddingTop + offsetY + innerView.marginTop()
        val viewRight = viewLeft + innerView.measuredWidth
        val viewBottom = viewTop + innerView.measuredHeight

        innerView.layout(viewLeft, viewTop, viewRight, viewBottom)
    }

    override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int,
    ) {
        val additionalWidth = paddingLeft + paddingRight + innerView.marginStart() + innerView.marginEnd()
        val additionalHeight = paddingTop + paddingBottom + innerView.marginTop() + innerView.marginBottom()

        val outerWidthLimit = suggestedMinimumWidth
        val outerHeightLimit = suggestedMinimumHeight

        val outerWidth = MeasureSpecs.measureSize(
            spec = widthMeasureSpec,
            minimumSize = outerWidthLimit,
            maximumSize = Int.MAX_VALUE,
            additionalSize = additionalWidth,
        )
        val outerHeight = MeasureSpecs.measureSize(
            spec = heightMeasureSpec,
            minimumSize = outerHeightLimit,
            maximumSize = Int.MAX_VALUE,
            additionalSize = additionalHeight,
        )

        val outerWidthMode = MeasureSpec.getMode(widthMeasureSpec)
        val outerHeightMode = MeasureSpec.getMode(heightMeasureSpec)

        // For a bounded parent, the spec becomes AT_MOST the outer size so the child reports its
        // natural width before the gap is chosen. An unspecified spec is passed through unchanged.
        var innerWidthSpec = if (outerWidthMode != MeasureSpec.UNSPECIFIED) {
            MeasureSpecs.Companion.atMost(outerWidth)
        } else {
            widthMeasureSpec
        }

        val innerHeightSpec = if (outerHeightMode != MeasureSpec.UNSPECIFIED) {
            MeasureSpecs.Companion.atMost(outerHeight)
        } else {
            heightMeasureSpec
        }

        innerView.measure(innerWidthSpec, innerHeightSpec)

        // The gap is half the spare width, capped at horizontalPadding. Example: with outerWidth
        // 100 and horizontalPadding 16, a child 80 wide gives a gap of 10, and a child 40 wide
        // gives 30, which is capped to 16.
        offsetX = if (outerWidthMode != MeasureSpec.UNSPECIFIED) {
            val actualHorizontalPadding = ((outerWidth - innerView.measuredWidth) / 2)
                .coerceAtMost(horizontalPadding)
            // With an exact width, the child is stretched to fill what the gaps leave: 100 - 2*16
            // = 68. innerWidthSpec is updated so the height pass keeps this width.
            if (outerWidthMode == MeasureSpec.EXACTLY) {
                val innerWidth = outerWidth - actualHorizontalPadding * 2
                innerWidthSpec = MeasureSpecs.Companion.exactly(innerWidth)
                innerView.measure(innerWidthSpec, innerHeightSpec)
            }
            actualHorizontalPadding
        } else {
            // With an unbounded width nothing needs to shrink, so the full padding is kept.
            horizontalPadding
        }

        offsetY = if (outerHeightMode != MeasureSpec.UNSPECIFIED) {
            val actualVerticalPadding = ((outerHeight - innerView.measuredHeight) / 2)
                .coerceAtMost(verticalPadding)
            if (outerHeightMode == MeasureSpec.EXACTLY) {
                val innerHeight = outerHeight - actualVerticalPadding * 2
                val childHeightSpec = MeasureSpecs.Companion.exactly(innerHeight)
                // Remeasures with the possibly exact width from the horizontal pass, so both exact
                // sizes hold at once.
                innerView.measure(innerWidthSpec, childHeightSpec)
            }
            actualVerticalPadding
        } else {
            verticalPadding
        }

        // The final size wraps the child's last measured size plus both gaps, the container
        // padding and the child's margins.
        val width = innerView.measuredWidth + offsetX * 2 + additionalWidth
        val height = innerView.measuredHeight + offsetY * 2 + additionalHeight
        setMeasuredDimension(width, height)
    }
}

private val LOG_TAG = FlexiblePaddingViewGroup::class.simpleName

/**
 * Returns 0 when the view's params carry no margins; the helpers below do the same.
 */
private fun View.marginStart(): Int {
    return if (layoutParams is ViewGroup.MarginLayoutParams) {
        (layoutParams as ViewGroup.MarginLayoutParams).marginStart
    } else {
        0
    }
}

private fun View.marginEnd(): Int {
    return if (layoutParams is ViewGroup.MarginLayoutParams) {
        (layoutParams as ViewGroup.MarginLayoutParams).marginEnd
    } else {
        0
    }
}

private fun View.marginTop(): Int {
    return (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
}

private fun View.marginBottom(): Int {
    return (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
}
