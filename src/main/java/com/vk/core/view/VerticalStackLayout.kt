/*
 * Stacks its visible children from the bottom up, each at the start padding edge at its measured
 * size. A child's spacing parameter pulls it down to overlap the child below it. onMeasure and
 * onLayout both walk the children from last to first, so the last child sits lowest. Both apply a
 * child's spacing only when a visible child is already under it. Spacing comes from each child's
 * StackLayoutParams, read from XML attributes.
 */
package com.vk.core.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import coreview.R
import kotlin.math.max

class VerticalStackLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) :
    ViewGroup(context, attrs, defStyleAttr) {
    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams {
        return StackLayoutParams(context, attrs)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {

        val paddingStart = paddingStart

        // y starts at the inner bottom edge in local coordinates. paddingTop is not used, so with
        // an exact height smaller than the content, the top children extend above the view.
        var y = b - t - paddingBottom
        var placed = false

        for (ix in childCount - 1 downTo 0) {
            val child = getChildAt(ix)
            val layoutParams = child.layoutParams as? StackLayoutParams
            // Children whose params are not StackLayoutParams get no spacing.
            val spacing = layoutParams?.spacing?.toInt() ?: 0

            if (child.visibility != View.GONE) {
                // The lowest placed child keeps its bottom on the padding edge. Each later child
                // shifts down by its own spacing.
                if (placed) y += spacing

                val w = child.measuredWidth
                val h = child.measuredHeight

                child.layout(paddingStart, y - h, paddingStart + w, y)

                // The next child's bottom is h above this one's, less that child's own spacing. For
                // example, h = 40 and spacing = 8 on the next child move it up 32 px, overlapping by 8.
                y -= h
                placed = true
            }
        }

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSpecMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightSpecMode = MeasureSpec.getMode(heightMeasureSpec)
        val widthSpecSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSpecSize = MeasureSpec.getSize(heightMeasureSpec)

        measureChildren(widthMeasureSpec, heightMeasureSpec)

        var maxWidth = 0
        var height = 0


        for (ix in childCount - 1 downTo 0) {
            val child = getChildAt(ix)
            if (child.visibility != View.GONE) {
                maxWidth = max(maxWidth, child.measuredWidth)
                // Example: a bottom child of 50 px and an upper child of 40 px with spacing 8 give
                // 50 - 8 + 40 = 82.
                if (height > 0) {
                    val spacing = (child.layoutParams as? StackLayoutParams)?.spacing?.toInt() ?: 0
                    height -= spacing
                }
                height += child.measuredHeight
            }
        }

        // EXACTLY uses the spec size. AT_MOST and UNSPECIFIED take the content size plus padding, unclamped.
        setMeasuredDimension(
            if (widthSpecMode == MeasureSpec.EXACTLY) {
                widthSpecSize
            } else {
                maxWidth + paddingStart + paddingEnd
            }, if (heightSpecMode == MeasureSpec.EXACTLY) {
                heightSpecSize
            } else {
                height + paddingTop + paddingBottom
            }
        )
    }

    class StackLayoutParams @SuppressLint("CustomViewStyleable") constructor(
        context: Context,
        attributes: AttributeSet?
    ) : ViewGroup.LayoutParams(context, attributes) {

        var spacing = 0f

        init {
            val array = context.obtainStyledAttributes(attributes, R.styleable.StackLayoutParams)
            try {
                // getDimension returns pixels, converted from the declared unit. Spacing stays 0
                // when the attribute is absent.
                spacing = array.getDimension(R.styleable.StackLayoutParams_spacing, 0f)
            } finally {
                array.recycle()
            }
        }
    }
}
