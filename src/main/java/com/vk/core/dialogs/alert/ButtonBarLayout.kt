/*
 * Lays alert-dialog buttons out in a row and, when stacking is allowed, switches to a vertical
 * stack once they no longer fit. onMeasure detects overflow with an at-most width, then calls
 * setStacked to change orientation, gravity, spacer and margins and to reverse the child order,
 * and then measures again. It also sets a minimum height from the first visible child, which
 * getMinimumHeight floors with fixedMinHeight.
 */
package com.vk.core.dialogs.alert

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import app.res.ResourceIds
import app.res.Styleable
import app.ui3.setMarginBottom
import app.ui3.setMarginEnd
import app.ui3.setMarginTop
import com.vk.core.util.Screen
import kotlin.math.max
import app.views.e0_2

class ButtonBarLayout(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {

    companion object

    /**
     * Minimum height occupied by the button bar.
     */
    public var fixedMinHeight = 0

    /**
     * Width from the previous measure pass while stacking is allowed; the -1 start makes the first
     * pass count as a widening.
     */
    private var lastMeasuredWidth = -1

    private val buttonSpacing = Screen.dp(8)

    /**
     * Whether to automatically stack buttons when they do not fit in a row
     */
    private var allowStacking = false

    val isStacked: Boolean
        get() = orientation == VERTICAL

    override fun getMinimumHeight(): Int {
        return max(fixedMinHeight, super.getMinimumHeight())
    }

    init {
        context.obtainStyledAttributes(attrs, Styleable.ButtonBarLayout).apply {
            try {
                // Defaults to true when the attribute is absent; the typed array is recycled even
                // if reading fails.
                allowStacking = getBoolean(Styleable.ButtonBarLayout_allowStacking, true)
            } finally {
                recycle()
            }
        }
    }

    fun setAllowStacking(allowStacking: Boolean) {
        if (this.allowStacking != allowStacking) {
            this.allowStacking = allowStacking

            // onMeasure only unstacks while stacking is allowed, so a bar left stacked here would
            // stay vertical.
            if (!allowStacking && isStacked) {
                setStacked(false)
            }

            requestLayout()
        }
    }

    private fun setStacked(stacked: Boolean) {
        orientation = if (stacked) {
            VERTICAL
        } else {
            HORIZONTAL
        }

        gravity = if (stacked) {
            Gravity.RIGHT
        } else {
            Gravity.BOTTOM
        }

        val spacerView: View? = findViewById(ResourceIds.spacer)
        // In a row the spacer stays INVISIBLE so it still takes space; when stacked it is GONE.
        spacerView?.visibility = if (stacked) View.GONE else View.INVISIBLE

        // Expects a child with id button2; its 8dp gap moves from the end side in a row to above
        // and below when stacked.
        val negativeButton: Button = findViewById(android.R.id.button2)
        negativeButton.setMarginEnd(if (stacked) { 0 } else { buttonSpacing })
        negativeButton.setMarginTop(if (stacked) { buttonSpacing } else { 0 })
        negativeButton.setMarginBottom(if (stacked) { buttonSpacing } else { 0 })

        // Each call reverses the child order: for A, B, C, i=1 moves B to the end (A, C, B), then
        // i=0 moves A (C, B, A), so stacking and then unstacking restores it.
        for (i in childCount - 2 downTo 0) {
            bringChildToFront(getChildAt(i))
        }
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val measuredWidth = View.MeasureSpec.getSize(widthMeasureSpec)

        if (allowStacking) {
            // Only a wider measure retries the row layout, so a stacked bar stays stacked when the
            // width shrinks or repeats.
            if (measuredWidth > lastMeasuredWidth) {
                if (isStacked) {
                    setStacked(false)
                }
            }

            lastMeasuredWidth = measuredWidth
        }

        var multiLineMeasure = false
        var multiLineMeasureSpec = widthMeasureSpec
        if (!isStacked) {
            val widthMode = View.MeasureSpec.getMode(widthMeasureSpec)
            if (widthMode == View.MeasureSpec.EXACTLY) {
                // Unlike EXACTLY, an AT_MOST spec lets LinearLayout flag MEASURED_STATE_TOO_SMALL
                // when the children need more than the available width.
                multiLineMeasureSpec = View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.AT_MOST)
                multiLineMeasure = true
            }
        }

        super.onMeasure(multiLineMeasureSpec, heightMeasureSpec)
        if (allowStacking && !isStacked) {
            // Buttons did not fit in a single row
            if ((measuredWidthAndState and View.MEASURED_STATE_MASK) == View.MEASURED_STATE_TOO_SMALL) {
                setStacked(true)
                multiLineMeasure = true
            }
        }

        if (multiLineMeasure) {
            // Measures again with the original spec so the final size follows the exact width or
            // the new vertical orientation.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }

        val messageStart = findVisibleChildIndex(0)
        var minHeight = 0
        if (messageStart >= 0) {
            val messageView = getChildAt(messageStart)
            val messageParams = messageView.layoutParams as LinearLayout.LayoutParams
            // Height of the first visible child with its margins; stacked adds the next visible
            // child's top padding plus 16dp (32px at density 2), otherwise the bottom padding.
            minHeight = paddingTop + messageView.measuredHeight +
                    messageParams.topMargin + messageParams.bottomMargin
            if (isStacked) {
                val buttonStart = findVisibleChildIndex(messageStart + 1)
                if (buttonStart >= 0) {
                    minHeight += getChildAt(buttonStart).paddingTop + (16 * resources.displayMetrics.density).toInt()
                }
            } else {
                minHeight += paddingBottom
            }
        }

        if (e0_2.G(this) != minHeight) {
            minimumHeight = minHeight
        }
    }

    /**
     * Returns the index of the first visible child at or after [start], or -1.
     */
    fun findVisibleChildIndex(start: Int): Int {
        val length = this.childCount

        for (i in start until length) {
            val child = this.getChildAt(i)
            if (child.visibility == View.VISIBLE) {
                return i
            }
        }

        return -1
    }
}
