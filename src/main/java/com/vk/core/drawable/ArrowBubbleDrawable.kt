/*
 * Draws a speech bubble with an arrow by stacking three of eight supplied drawables side by side
 * or top to bottom. Setting gravity picks which three layers are active and whether they stack
 * vertically (LEFT, RIGHT) or horizontally (all other values). Each change to gravity, offsets or
 * padding re-runs onBoundsChange against the current bounds, which sizes the outer layers around a
 * fixed-size middle piece, then invalidates. Alpha and colour filter go to all eight layers, while
 * drawing, opacity, sizing and padding read only the active three.
 */
package com.vk.core.drawable

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.Gravity
import com.vk.core.util.Screen
import androidx.appcompat.content.res.AppCompatResources

class ArrowBubbleDrawable(
    leftBubble: Drawable,
    leftArrow: Drawable,
    middleBubble: Drawable,
    middleArrow: Drawable,
    rightBubble: Drawable,
    rightArrow: Drawable,
    topBubble: Drawable,
    topArrow: Drawable
) : Drawable() {

    /**
     * Resolves each resource id; the !! throws if a resource cannot be loaded. The mutate calls
     * give this drawable its own state, so its alpha, filter and bounds changes do not reach other
     * users of the same resources.
     */
    constructor(
        context: Context,
        leftBubble: Int,
        leftArrow: Int,
        middleBubble: Int,
        middleArrow: Int,
        rightBubble: Int,
        rightArrow: Int,
        topBubble: Int,
        topArrow: Int
    ) : this(
        AppCompatResources.getDrawable(context, leftBubble)!!.mutate(),
        AppCompatResources.getDrawable(context, leftArrow)!!.mutate(),
        AppCompatResources.getDrawable(context, middleBubble)!!.mutate(),
        AppCompatResources.getDrawable(context, middleArrow)!!.mutate(),
        AppCompatResources.getDrawable(context, rightBubble)!!.mutate(),
        AppCompatResources.getDrawable(context, rightArrow)!!.mutate(),
        AppCompatResources.getDrawable(context, topBubble)!!.mutate(),
        AppCompatResources.getDrawable(context, topArrow)!!.mutate()
    )

    /**
     * Index order here is what the gravity setter's index picks rely on.
     */
    val allLayers = arrayOf(
        leftBubble, leftArrow, middleBubble, middleArrow, rightBubble, rightArrow, topBubble, topArrow
    )

    /**
     * Starts as the BOTTOM selection so that it matches the default gravity, since the setter only
     * swaps layers when the value changes.
     */
    val activeLayers = arrayOf(leftBubble, middleBubble, middleArrow)

    val isHorizontal
        @SuppressLint("RtlHardcoded")
        get() = gravity == Gravity.LEFT || gravity == Gravity.RIGHT

    /**
     * A value outside these four branches is still stored (and changes isHorizontal) but keeps the
     * previously chosen layers.
     */
    var gravity = Gravity.BOTTOM
        @SuppressLint("RtlHardcoded")
        set(value) {
            if (value != field) {
                field = value

                // Picks the three layers drawn for the chosen arrow side
                when (value) {
                    Gravity.BOTTOM -> {
                        activeLayers[0] = allLayers[0]
                        activeLayers[1] = allLayers[2]
                        activeLayers[2] = allLayers[3]
                    }

                    Gravity.TOP -> {
                        activeLayers[0] = allLayers[0]
                        activeLayers[1] = allLayers[1]
                        activeLayers[2] = allLayers[3]
                    }

                    Gravity.RIGHT -> {
                        activeLayers[0] = allLayers[5]
                        activeLayers[1] = allLayers[7]
                        activeLayers[2] = allLayers[6]
                    }

                    Gravity.LEFT -> {
                        activeLayers[0] = allLayers[5]
                        activeLayers[1] = allLayers[4]
                        activeLayers[2] = allLayers[6]
                    }
                }

                // Passes the drawable's current bounds so the new layers are laid out at once
                // without waiting for a bounds change.
                onBoundsChange(bounds)
                invalidateSelf()
            }
        }

    var horizontalOffset = 0
        set(value) {
            if (value != field) {
                field = value
                onBoundsChange(bounds)
                invalidateSelf()
            }
        }

    var verticalOffset = 0
        set(value) {
            if (value != field) {
                field = value
                onBoundsChange(bounds)
                invalidateSelf()
            }
        }

    /**
     * Writing these directly does not re-layout; setPadding does.
     */
    var paddingLeft = 0
    var paddingTop = 0
    var paddingRight = 0
    var paddingBottom = 0
    /**
     * Only gates getPadding; layout uses the padding values regardless.
     */
    var hasPadding = false
    /**
     * Scratch rect reused by getPadding to avoid allocating on each call.
     */
    val tempRect = Rect()

    /**
     * A stacked axis adds the three layers, while the cross axis takes the largest one.
     */
    override fun getIntrinsicHeight(): Int {
        return if (isHorizontal) {
            activeLayers.sumOf { it.intrinsicHeight }
        } else {
            activeLayers.maxBy { it.intrinsicHeight }.intrinsicHeight
        }
    }

    override fun getIntrinsicWidth(): Int {
        return if (isHorizontal) {
            activeLayers.maxBy { it.intrinsicWidth }.intrinsicWidth
        } else {
            activeLayers.sumOf { it.intrinsicWidth }
        }
    }

    override fun getMinimumWidth(): Int {
        return if (isHorizontal) {
            // For a vertical stack, the widest layer's minimum minus the left and right padding;
            // onBoundsChange grows the bounds by that padding.
            activeLayers.maxBy { it.minimumWidth }.minimumWidth - paddingLeft - paddingRight
        } else {
            activeLayers.sumOf { it.minimumWidth }
        }
    }

    override fun getMinimumHeight(): Int {
        return if (isHorizontal) {
            activeLayers.sumOf { it.minimumHeight } - paddingTop - paddingBottom
        } else {
            activeLayers.maxBy { it.minimumHeight }.minimumHeight
        }
    }

    override fun setAlpha(alpha: Int) {
        allLayers.forEach { it.alpha = alpha }
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        allLayers.forEach { it.colorFilter = colorFilter }
    }

    override fun getOpacity(): Int {
        // Reports only the first active layer's opacity.
        return activeLayers.first().opacity
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)

        // Grows a copy of the given bounds by the padding before laying out the three layers
        val bounds = Rect(bounds)
        bounds.left -= paddingLeft
        bounds.right += paddingRight
        bounds.top -= paddingTop
        bounds.bottom += paddingBottom

        if (isHorizontal) {
            val middleHeight = activeLayers[1].minimumHeight
            // Centres the middle piece, e.g. height 100 and middle height 20 give extra 40, so
            // with no offset or padding the layers span 0–40, 40–60 and 60–100. The vertical
            // offset and half the top/bottom padding difference then shift the split, and it is
            // not clamped.
            val extraHeight = (bounds.height() - middleHeight) / 2
            val bottom = bounds.top + extraHeight + verticalOffset + (paddingTop - paddingBottom) / 2
            activeLayers[0].setBounds(bounds.left, bounds.top, bounds.right, bottom)
            val middleTop = activeLayers[0].bounds.bottom
            activeLayers[1].setBounds(bounds.left, middleTop, bounds.right, middleTop + middleHeight)
            activeLayers[2].setBounds(bounds.left, activeLayers[1].bounds.bottom, bounds.right, bounds.bottom)
        } else {
            val middleWidth = activeLayers[1].minimumWidth
            // E.g. width 200, middle 40, offset 30: extra 80, split at left+110, layers 0–110,
            // 110–150, 150–200. An offset of 200 clamps to right-40 = 160. coerceAtLeast keeps the
            // upper limit from dropping below left when bounds are narrower than the middle piece,
            // which coerceIn would reject.
            val extraWidth = (bounds.width() - middleWidth) / 2
            val offset = (bounds.left + extraWidth + horizontalOffset).coerceIn(
                bounds.left,
                (bounds.right - activeLayers[1].minimumWidth).coerceAtLeast(bounds.left)
            )
            activeLayers[0].setBounds(bounds.left, bounds.top, offset, bounds.bottom)
            activeLayers[1].setBounds(
                activeLayers[0].bounds.right, bounds.top, activeLayers[0].bounds.right + middleWidth, bounds.bottom
            )
            activeLayers[2].setBounds(activeLayers[1].bounds.right, bounds.top, bounds.right, bounds.bottom)
        }
    }

    override fun draw(canvas: Canvas) {
        // Each layer draws only inside the bounds onBoundsChange gave it.
        activeLayers.forEach { it.draw(canvas) }
    }

    fun setPadding(l: Int, t: Int, r: Int, b: Int) {
        // Skips re-layout and invalidation when all four values are unchanged.
        if (l != paddingLeft || t != paddingTop || r != paddingRight || b != paddingBottom) {
            paddingLeft = l
            paddingTop = t
            paddingRight = r
            paddingBottom = b
            onBoundsChange(bounds)
            invalidateSelf()
        }
    }

    override fun getPadding(paddingRect: Rect): Boolean {
        if (!hasPadding) {
            return false
        }

        val arrow = Screen.dp(12)
        // Half the arrow allowance, e.g. if dp(12) is 36 px the gap is 18 px.
        val gap = arrow shr 1

        if (isHorizontal) {
            // Starts from the middle layer's padding, widens both sides by the gap, then takes the
            // top from the first layer plus the gap and the bottom from the third layer plus the
            // full arrow allowance.
            activeLayers[1].getPadding(paddingRect)
            paddingRect.left += gap
            paddingRect.right += gap
            activeLayers[0].getPadding(tempRect)
            paddingRect.top = tempRect.top + gap
            activeLayers[2].getPadding(tempRect)
            paddingRect.bottom = tempRect.bottom + arrow
        } else {
            // Same pattern on the other axis: the left side gets the full arrow allowance, the
            // right only the gap.
            activeLayers[1].getPadding(paddingRect)
            paddingRect.top += gap
            paddingRect.bottom += gap
            activeLayers[0].getPadding(tempRect)
            paddingRect.left = tempRect.left + arrow
            activeLayers[2].getPadding(tempRect)
            paddingRect.right = tempRect.right + gap
        }
        return true
    }

    companion object
}
