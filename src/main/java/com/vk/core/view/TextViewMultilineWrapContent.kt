package com.vk.core.view

import android.content.Context
import android.text.Layout
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import kotlin.math.ceil

/**
 * Класс для отображения многострочного текста, размеры которого полностью соответствуют
 * его содержимому. (расстояние в пикселях между самой левой и правой буквой + отступы)
 */
class TextViewMultilineWrapContent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private fun maxLineWidth(layout: Layout): Float {
        var maxLineWidth = 0f
        for (i in 0 until layout.lineCount) {
            val lineWidth = layout.getLineMax(i)
            if (lineWidth > maxLineWidth) {
                maxLineWidth = lineWidth
            }
        }
        return maxLineWidth
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // With no layout yet there is nothing to shrink, so the size from super stays.
        val layout = layout ?: return
        if (layout.lineCount < 2) {
            // TextView по умолчанию уже является wrap content для однострочных
            return
        }
        // The width becomes the widest line rounded up plus the compound padding. For example,
        // lines of 120.3 and 98.0 px with 8 px padding on each side give 121 + 16 = 137. The
        // height from super is kept.
        setMeasuredDimension(ceil(maxLineWidth(layout)).toInt() + compoundPaddingLeft + compoundPaddingRight, measuredHeight)
    }
}
