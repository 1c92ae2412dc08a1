/*
 * Shrinks the font of a single-line text view so its first line fits the width inside the padding,
 * and draws nothing when fitting would need a size below a configured minimum. Each setText resets
 * the size to the maximum and forces a layout. onLayout then measures the line and scales the size
 * down, and onDraw checks the flag that resizeText sets.
 */
package com.vk.core.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import resources.R

public class AutoFitTextView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attributeSet, defStyleAttr) {

    private var minTextSize = 0
    private var maxTextSize = 0
    // Set when the fitted size would fall below minTextSize; drawing is skipped then.
    private var textTooSmall = false

    init {
        val array = context.obtainStyledAttributes(attributeSet, R.styleable.AutoFitTextView)

        // When an attribute is absent, the current text size is used, so min and max both default
        // to it.
        minTextSize = array.getDimensionPixelSize(R.styleable.AutoFitTextView_minTextSize, textSize.toInt())
        maxTextSize = array.getDimensionPixelSize(R.styleable.AutoFitTextView_maxTextSize, textSize.toInt())

        array.recycle()

        isSingleLine = true
        maxLines = 1
    }

    private fun resizeText() {
        val scaleFactorX = ((measuredWidth - paddingLeft - paddingRight) / layout.getLineWidth(0)).coerceAtMost(1f)
        val newTextSize = textSize * scaleFactorX
        if (newTextSize < minTextSize) {
            textTooSmall = true
        } else {
            textTooSmall = false
            setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize)
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (!textTooSmall) {
            super.onDraw(canvas)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // A zero min or max disables fitting, and so does a width that has not been measured yet.
        if (minTextSize != 0 && maxTextSize != 0 && measuredWidth != 0) {
            resizeText()
        }
    }

    override fun setText(text: CharSequence, type: TextView.BufferType?) {
        super.setText(text, type)
        if (maxTextSize != 0) {
            // Starting from the maximum lets each new text shrink again from full size instead of
            // from the previous text's size.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSize.toFloat())
        }
        forceLayout()
    }
}
