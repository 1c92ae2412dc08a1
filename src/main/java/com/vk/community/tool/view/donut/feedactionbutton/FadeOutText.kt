/*
 * Draws the text normally, then paints two overlays on its first line. The first is a gradient
 * strip that ends where the visible text ends. The second, when that line is ellipsized, is a
 * solid rectangle from the ellipsis onward. Styled attributes are read once in init. Each onLayout
 * clears both rectangles and recomputes them, using updateEllipsisBounds for left-to-right and
 * updateBounds otherwise. onDraw then paints whichever rectangles are non-empty. The gradient runs
 * from transparent to the configured colour, so text under the strip blends into it.
 */
package com.vk.community.tool.view.donut.feedactionbutton

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.GradientDrawable.Orientation
import android.util.AttributeSet

import androidx.core.graphics.withTranslation

import aw.FadeOutTextAttrs

import com.vk.core.view.components.text.VkText

import u40.ViewHelper
import vj1.MathUtils

/**
 * Text that fades out towards the end of its first line with a gradient
 * and paints over the ellipsis area.
 */

class FadeOutText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : VkText(context, attrs, defStyleAttr) {

    private val fadePaint = Paint()
    private val gradient = GradientDrawable()
    private val textBounds = RectF()
    private val ellipsisBounds = RectF()
    private var textColor = 0
    /**
     * Start and end colours of the strip; they stay both zero when no attributes are supplied.
     */
    private var gradientColors = intArrayOf(0, 0)
    /**
     * Strip width in pixels; with no attributes it stays 0, so textBounds is always empty and the
     * gradient is never drawn.
     */
    private var fadeWidth = 0f

    init {
        attrs?.let {
            val array = context.obtainStyledAttributes(it, FadeOutTextAttrs.attrs, defStyleAttr, 0)
            try {
                textColor = array.getColor(FadeOutTextAttrs.color, 0)
                // Falls back to a 1px strip when the attribute set exists but omits the width.
                fadeWidth = array.getDimension(FadeOutTextAttrs.fadeWidth, 1f)
                gradientColors = intArrayOf(Color.TRANSPARENT, textColor)
                gradient.gradientType = GradientDrawable.LINEAR_GRADIENT
                gradient.orientation = Orientation.LEFT_RIGHT
                gradient.colors = gradientColors
                fadePaint.color = textColor
            } finally {
                array.recycle()
            }
        }
    }

    private fun updateEllipsisBounds() {
        val layout = layout ?: return
        // Without ellipsis the strip ends at the full first-line width.
        var lineWidth = layout.getLineWidth(0)
        val top = layout.getLineTop(0).toFloat()
        val bottom = layout.getLineBottom(0).toFloat()
        val ellipsisStart = layout.getEllipsisStart(0)
        // A non-zero ellipsis start means the line is truncated, so the visible text ends at the x
        // of the first hidden character; for example, a line starting at 0 with ellipsisStart 12
        // ends at the x of character 12.
        if (ellipsisStart != 0) {
            lineWidth = layout.getPrimaryHorizontal(layout.getLineStart(0) + ellipsisStart)
        }
        val measuredWidth = layout.getLineMax(0)
        val height = bottom - top
        val startX = paddingLeft.toFloat()
        val startY = paddingTop + top
        if (ellipsisStart != 0) {
            // The cover runs to the layout width, or to the line's max width if the text ends
            // before it; for example, lineWidth 80 and line max 100 give right = 100.
            var right = layout.width.toFloat()
            if (lineWidth < measuredWidth) {
                right = measuredWidth
            }
            ellipsisBounds.set(lineWidth, 0f, right, height)
            // Rectangles are built in layout coordinates and then shifted by padding and the line
            // top, to match where super.onDraw put the text.
            ellipsisBounds.offset(startX, startY)
        }
        val currentFadeWidth = fadeWidth
        textBounds.set(0f, 0f, currentFadeWidth, height)
        // Right-aligns the strip to the text end; for example, lineWidth 200, fadeWidth 24 and
        // paddingLeft 16 give left 192 and right 216.
        textBounds.offset(lineWidth - currentFadeWidth + startX, startY)
        // Drawable bounds stay at the origin because onDraw translates the canvas to the strip's
        // corner.
        gradient.setBounds(0, 0, textBounds.width().toInt(), MathUtils.ceil(textBounds.height()))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // An empty rectangle means no Layout, a zero fade width or a reset layout, so nothing is
        // overlaid.
        if (!textBounds.isEmpty) {
            canvas.withTranslation(textBounds.left, textBounds.top) { gradient.draw(this) }
        }
        if (!ellipsisBounds.isEmpty) {
            canvas.drawRect(ellipsisBounds, fadePaint)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Clearing first stops rectangles from an earlier layout being drawn, since the ellipsis
        // rectangle is only set when the line is truncated.
        ellipsisBounds.setEmpty()
        textBounds.setEmpty()
        // When ViewHelper.isLaidOut reports false, both rectangles stay empty for this pass.
        if (ViewHelper.isLaidOut(this)) {
            val isLTR = layoutDirection == LAYOUT_DIRECTION_LTR
            setGradientOrientation(gradient, isLTR)
            if (isLTR) {
                updateEllipsisBounds()
            } else {
                // The non-LTR path sets only the strip, using the same maths without any ellipsis
                // handling, and the gradient points right-to-left.
                updateBounds()
            }
        }
    }

    private fun updateBounds() {
        val layout = layout ?: return
        val lineWidth = layout.getLineWidth(0)
        val top = layout.getLineTop(0).toFloat()
        val bottom = layout.getLineBottom(0).toFloat()
        val height = bottom - top
        val startX = paddingLeft.toFloat()
        val startY = paddingTop + top
        val currentFadeWidth = fadeWidth
        textBounds.set(0f, 0f, currentFadeWidth, height)
        textBounds.offset(lineWidth - currentFadeWidth + startX, startY)
        gradient.setBounds(0, 0, MathUtils.ceil(textBounds.width()), MathUtils.ceil(textBounds.height()))
    }

    private fun setGradientOrientation(gradient: GradientDrawable, isLTR: Boolean) {
        val orientation = if (isLTR) Orientation.LEFT_RIGHT else Orientation.RIGHT_LEFT
        // Reassigning only on change leaves the drawable untouched across layouts in the same
        // direction.
        if (gradient.orientation != orientation) {
            gradient.orientation = orientation
        }
    }
}
